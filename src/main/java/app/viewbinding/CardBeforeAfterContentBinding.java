/*
 * Keeps final references to a card root, a BeforeAfterImageView, an icon image and an inner
 * constraint layout. It mirrors CardImageContentBinding, with a BeforeAfterImageView in place of
 * the thumbnail image. getRoot returns the card.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView;

public final class CardBeforeAfterContentBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  /**
   * The one field whose type differs from CardImageContentBinding, so image-setting code must be
   * written for this type.
   */
  @NonNull
  public final BeforeAfterImageView beforeAfterImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  public CardBeforeAfterContentBinding(
          @NonNull final CardView rootView,
          @NonNull final CardView root,
          @NonNull final BeforeAfterImageView beforeAfterImage,
          @NonNull final AppCompatImageView iconImage,
          @NonNull final ConstraintLayout contentLayout) {
    // Straight assignments. A null argument is stored and fails only when the field is used.
    this.rootView = rootView;
    this.beforeAfterImage = beforeAfterImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    // Always the same CardView.
    return rootView;
  }

  @NonNull
  public static CardBeforeAfterContentBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflates widget_home_page_template_horizontal_square_item_beforeafter.xml and looks its views up by id.
    View rootView = inflater.inflate(com.elvalia.homepagetemplatelib.LayoutIds.widget_home_page_template_horizontal_square_item_beforeafter, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return new CardBeforeAfterContentBinding((CardView) rootView, (CardView) rootView, rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.imageViewBeforeAfterItem), rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.imageViewProIcon), rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.layoutContent));
  }
}
