/*
 * Keeps final references to a layout's root View, a title TextView and a ProgressBanner, all set
 * once by the constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.banner.ProgressBanner;

public final class ProgressBannerBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBanner progressBanner;

  public ProgressBannerBinding(@NonNull View root, @NonNull TextView titleText,
      @NonNull ProgressBanner progressBanner) {
    this.root = root;
    this.titleText = titleText;
    this.progressBanner = progressBanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root passed to the constructor, which is the view callers attach or display.
    return root;
  }
}
