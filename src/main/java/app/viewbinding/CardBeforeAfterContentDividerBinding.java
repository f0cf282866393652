/*
 * Keeps final references to a card root, a BeforeAfterImageView, an icon image, an inner
 * constraint layout, a title text view and a divider view. It parallels
 * CardImageContentDividerBinding, with the BeforeAfterImageView where that class holds a thumbnail
 * image. getRoot returns the card for attaching.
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

public final class CardBeforeAfterContentDividerBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  /**
   * The only member whose type differs from CardImageContentDividerBinding.
   */
  @NonNull
  public final BeforeAfterImageView beforeAfterImage;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * A plain View, so only View-level methods are available through this field without a cast.
   */
  @NonNull
  public final View divider;

  public CardBeforeAfterContentDividerBinding(
          @NonNull final CardView rootView,
          @NonNull final CardView root,
          @NonNull final BeforeAfterImageView beforeAfterImage,
          @NonNull final AppCompatImageView iconImage,
          @NonNull final ConstraintLayout contentLayout,
          @NonNull final AppCompatTextView titleText,
          @NonNull final View divider) {
    // Stored as passed. A null argument is not rejected and surfaces only when the field is used.
    this.rootView = rootView;
    this.beforeAfterImage = beforeAfterImage;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.divider = divider;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBeforeAfterContentDividerBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflates widget_home_page_template_horizontals_item_beforeafter.xml and looks its views up by id.
    View rootView = inflater.inflate(com.elvalia.homepagetemplatelib.LayoutIds.widget_home_page_template_horizontals_item_beforeafter, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return new CardBeforeAfterContentDividerBinding((CardView) rootView, (CardView) rootView,
        rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.imageViewBeforeAfterItem),
        rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.imageViewProIcon),
        rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.layoutContent),
        rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.textViewItemName),
        rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.viewBottomLabel));
  }
}
