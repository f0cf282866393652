/*
 * Keeps final references to the progress banner's root View and its four TextViews (two
 * explanation lines, the title and the button-like text), all set once by the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressBannerBinding2 implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView expText;

  @NonNull
  public final TextView expSecondText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView buttonText;

  public ProgressBannerBinding2(@NonNull View root, @NonNull TextView expText,
      @NonNull TextView expSecondText, @NonNull TextView titleText, @NonNull TextView buttonText) {
    this.root = root;
    this.expText = expText;
    this.expSecondText = expSecondText;
    this.titleText = titleText;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
