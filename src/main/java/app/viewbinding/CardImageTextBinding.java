/*
 * Gives direct access to a card root, a thumbnail image, an icon image and a title text view. The
 * root is a CardView, so getRoot hands back the card itself rather than an inner layout.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of card with image and text.
 */
public final class CardImageTextBinding implements ViewBinding {

  /**
   * Typed as CardView, so card-specific calls can be made through this field without the cast
   * getRoot's View return type would need.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  public CardImageTextBinding(
      @NonNull final CardView rootView,
      @NonNull final CardView root,
      @NonNull final AppCompatImageView thumbnailImage,
      @NonNull final AppCompatImageView iconImage,
      @NonNull final AppCompatTextView titleText) {
    // Stored as passed. The @NonNull annotations are not enforced at runtime.
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
