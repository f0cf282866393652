/*
 * Gives direct, final access to a constraint-layout root, a left and a right image view, and a
 * caption text view, all created by the caller. Nothing is inflated or looked up here. getRoot
 * exposes the root so the whole group can be added to a parent in one call.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of two image caption.
 */
public final class TwoImageCaptionBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final AppCompatTextView captionText;

  public TwoImageCaptionBinding(
      @NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView leftImage,
      @NonNull final AppCompatImageView rightImage,
      @NonNull final ConstraintLayout mainLayout,
      @NonNull final AppCompatTextView captionText) {
    // Each field is copied straight from its argument. No check confirms that the children
    // actually sit inside rootView.
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.captionText = captionText;
  }

  @NonNull
  @Override
  public View getRoot() {
    // Always the same object that was passed first to the constructor.
    return rootView;
  }
}
