/*
 * Keeps final references to a WidthBasedSquareLayout root and a left and a right image view.
 * Callers set both images through the fields, and getRoot returns the root layout for attaching.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.homepagetemplatelib.internal.utils.views.WidthBasedSquareLayout;

/**
 * A view binding of two images in a square layout.
 */
public final class SquareTwoImageBinding implements ViewBinding {

  /**
   * getRoot returns this field typed as View, so callers need a cast to reach
   * WidthBasedSquareLayout members.
   */
  @NonNull
  public final WidthBasedSquareLayout rootView;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  public SquareTwoImageBinding(
      @NonNull final WidthBasedSquareLayout rootView,
      @NonNull final AppCompatImageView leftImage,
      @NonNull final AppCompatImageView rightImage) {
    // Stored directly, with no runtime checks.
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
