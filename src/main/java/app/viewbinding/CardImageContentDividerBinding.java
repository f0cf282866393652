/*
 * Bundles a card root, a thumbnail image, an icon image, an inner constraint layout, a title text
 * view and a divider view. It extends CardImageContentBinding with the title and divider fields.
 * getRoot returns the CardView as the view to attach.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardImageContentDividerBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Typed as a plain View, so only View-level operations such as visibility or background are
   * reachable without a cast.
   */
  @NonNull
  public final View divider;

  public CardImageContentDividerBinding(
      @NonNull final CardView rootView,
      @NonNull final CardView root,
      @NonNull final AppCompatImageView thumbnailImage,
      @NonNull final AppCompatImageView iconImage,
      @NonNull final ConstraintLayout contentLayout,
      @NonNull final AppCompatTextView titleText,
      @NonNull final View divider) {
    // All six assignments follow declaration order. The @NonNull annotations are not enforced at
    // runtime.
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.divider = divider;
  }

  @NonNull
  @Override
  public View getRoot() {
    // The card itself, never the inner contentLayout.
    return rootView;
  }
}
