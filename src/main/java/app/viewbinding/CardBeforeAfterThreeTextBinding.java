/*
 * Keeps final references to a constraint-layout root, a BeforeAfterImageView, an icon image and
 * three text views for a card item. It has the same shape as CardThreeTextBinding, except that a
 * BeforeAfterImageView takes the place of the thumbnail image. getRoot returns the constraint
 * layout for attaching.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

/**
 * A view binding of card with three texts.
 */
public final class CardBeforeAfterThreeTextBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as BeforeAfterImageView rather than AppCompatImageView, so code written against the
   * thumbnail field of the other card bindings does not compile against this one.
   */
  @NonNull
  public final BeforeAfterImageView beforeAfterImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  public CardBeforeAfterThreeTextBinding(
          @NonNull final ConstraintLayout rootView,
          @NonNull final CardView root,
          @NonNull final BeforeAfterImageView beforeAfterImage,
          @NonNull final AppCompatImageView iconImage,
          @NonNull final AppCompatTextView titleText,
          @NonNull final AppCompatTextView subtitleText,
          @NonNull final AppCompatTextView priceText) {
    // Stored exactly as passed, with no null check at runtime.
    this.rootView = rootView;
    this.beforeAfterImage = beforeAfterImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
  }

  @NonNull
  @Override
  public View getRoot() {
    // The same constraint layout on every call.
    return rootView;
  }
}
