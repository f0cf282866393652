/*
 * Holds a card root, a thumbnail image, an icon image and a title text view as final fields,
 * matching CardImageTextBinding member for member. getRoot returns the CardView, so the card is
 * the view added to a parent.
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
public final class CardImagePairTextBinding implements ViewBinding {

  /**
   * Both this field and getRoot refer to the same CardView. Only getRoot widens its type to View.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  public CardImagePairTextBinding(
          @NonNull final CardView rootView,
          @NonNull final CardView root,
          @NonNull final AppCompatImageView thumbnailImage,
          @NonNull final AppCompatImageView iconImage,
          @NonNull final AppCompatTextView titleText) {
    // Each reference is kept exactly as passed, and nothing is checked.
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
