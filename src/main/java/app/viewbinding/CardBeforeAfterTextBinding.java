/*
 * Keeps final references to a card root, a BeforeAfterImageView, an icon image and a title text
 * view. Its shape matches CardImageTextBinding, with the BeforeAfterImageView in the thumbnail
 * slot. getRoot returns the card itself for attaching.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

/**
 * A view binding of card with image and text.
 */
public final class CardBeforeAfterTextBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  /**
   * The only field whose type differs from CardImageTextBinding. Code that sets images must be
   * written for this type.
   */
  @NonNull
  public final BeforeAfterImageView beforeAfterImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  public CardBeforeAfterTextBinding(
          @NonNull final CardView rootView,
          @NonNull final CardView root,
          @NonNull final BeforeAfterImageView beforeAfterImage,
          @NonNull final AppCompatImageView iconImage,
          @NonNull final AppCompatTextView titleText) {
    // Straight assignments. No runtime null check backs the annotations.
    this.rootView = rootView;
    this.beforeAfterImage = beforeAfterImage;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }
}
