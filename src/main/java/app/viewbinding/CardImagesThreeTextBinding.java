/*
 * Keeps final references to a constraint-layout root, a thumbnail image, an icon image and title,
 * subtitle and price text views. Its fields match CardThreeTextBinding one for one, so code
 * filling either one sets the same members. getRoot returns the constraint layout as the
 * attachable view.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of card with three texts.
 */
public final class CardImagesThreeTextBinding implements ViewBinding {

  /**
   * The value getRoot returns, so it must be the outermost view of the item.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Third text view. Like the others, it is final and fixed by the constructor.
   */
  @NonNull
  public final AppCompatTextView priceText;

  public CardImagesThreeTextBinding(
      @NonNull final ConstraintLayout rootView,
      @NonNull final CardView root,
      @NonNull final AppCompatImageView thumbnailImage,
      @NonNull final AppCompatImageView iconImage,
      @NonNull final AppCompatTextView titleText,
      @NonNull final AppCompatTextView subtitleText,
      @NonNull final AppCompatTextView priceText) {
    // Nothing here validates the arguments. The @NonNull annotations are advisory only.
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
