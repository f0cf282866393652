/*
 * Keeps final references to a WidthBasedSquareLayout root and a gallery tile's action and item
 * image views. Callers set both images through the fields, and getRoot returns the root layout for attaching.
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
  public final AppCompatImageView imageViewGalleryAction;

  @NonNull
  public final AppCompatImageView imageViewGalleryItem;

  public SquareTwoImageBinding(
      @NonNull final WidthBasedSquareLayout rootView,
      @NonNull final AppCompatImageView imageViewGalleryAction,
      @NonNull final AppCompatImageView imageViewGalleryItem) {
    // Stored directly, with no runtime checks.
    this.rootView = rootView;
    this.imageViewGalleryAction = imageViewGalleryAction;
    this.imageViewGalleryItem = imageViewGalleryItem;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
