/*
 * Gives direct access to a card root, a thumbnail image, an icon image and an inner constraint
 * layout, all passed in by the caller. getRoot returns the card, so the CardView is what gets
 * attached to a parent.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardImageContentBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * A ConstraintLayout held in addition to the card root. getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public CardImageContentBinding(
      @NonNull final CardView rootView,
      @NonNull final CardView root,
      @NonNull final AppCompatImageView thumbnailImage,
      @NonNull final AppCompatImageView iconImage,
      @NonNull final ConstraintLayout contentLayout) {
    // No argument is validated. The @NonNull marks are advisory only.
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
