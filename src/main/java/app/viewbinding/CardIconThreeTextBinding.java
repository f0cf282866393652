/*
 * Bundles a constraint-layout root, one icon image and three text views, so a card's content is
 * set through fields. Unlike CardThreeTextBinding there is no thumbnail field. getRoot returns the
 * constraint layout as the view to attach.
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
public final class CardIconThreeTextBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only image reference this binding exposes.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  public CardIconThreeTextBinding(
          @NonNull final ConstraintLayout rootView,
          @NonNull final CardView root,
          @NonNull final AppCompatImageView iconImage,
          @NonNull final AppCompatTextView titleText,
          @NonNull final AppCompatTextView subtitleText,
          @NonNull final AppCompatTextView priceText) {
    // Fields are assigned once. The @NonNull annotations are not enforced, so a null argument is
    // kept until something dereferences it.
    this.rootView = rootView;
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
