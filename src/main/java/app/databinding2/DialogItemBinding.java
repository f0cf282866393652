/*
 * Bundles final references to a layout's root View plus its title, subtitle and footer text views
 * and two image icons, fixed at construction so callers reach them directly.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

public final class DialogItemBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final TextView footerText;

  public DialogItemBinding(@NonNull View root, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull AppCompatImageView leftIcon,
      @NonNull AppCompatImageView rightIcon, @NonNull TextView footerText) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root is typed as a plain View, so callers needing layout-specific methods must cast it
    // themselves.
    return root;
  }
}
