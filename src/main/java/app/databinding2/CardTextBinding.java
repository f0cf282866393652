/*
 * Groups a ConstraintLayout root with a title, an icon and two further text views, all assigned
 * once in the constructor so callers read them as plain final fields instead of searching the view
 * tree.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public CardTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull AppCompatImageView iconImage, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Exposes rootLayout through the ViewBinding contract, typed as View so generic code can
    // attach it without knowing it is a ConstraintLayout.
    return rootLayout;
  }
}
