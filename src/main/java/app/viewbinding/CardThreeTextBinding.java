/*
 * Holds a constraint-layout root plus a thumbnail image, an icon image and three text views for a
 * card. Callers get every child through final fields instead of view lookups. getRoot returns the
 * constraint layout, which is the view to attach to a parent.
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
public final class CardThreeTextBinding implements ViewBinding {

  /**
   * getRoot returns this field, so it must be the outermost view the caller adds to its container.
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
   * The last of the three text views. All three are final and are fixed once the constructor
   * returns.
   */
  @NonNull
  public final AppCompatTextView priceText;

  public CardThreeTextBinding(
      @NonNull final ConstraintLayout rootView,
      @NonNull final CardView root,
      @NonNull final AppCompatImageView thumbnailImage,
      @NonNull final AppCompatImageView iconImage,
      @NonNull final AppCompatTextView titleText,
      @NonNull final AppCompatTextView subtitleText,
      @NonNull final AppCompatTextView priceText) {
    // No argument is checked here. The @NonNull annotations only inform lint and callers.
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
