/*
 * Holds a card root, a thumbnail image, an icon image and an inner constraint layout as final
 * fields. Its members match CardImageContentBinding exactly, so the same filling code works on
 * either. getRoot returns the CardView.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardImageContentAltBinding implements ViewBinding {

  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Distinct from rootView. getRoot never exposes this layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public CardImageContentAltBinding(
      @NonNull final CardView rootView,
      @NonNull final CardView root,
      @NonNull final AppCompatImageView thumbnailImage,
      @NonNull final AppCompatImageView iconImage,
      @NonNull final ConstraintLayout contentLayout) {
    // Kept exactly as passed, with no checks.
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

  @NonNull
  public static CardImageContentAltBinding inflate(@NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
    // Inflates widget_home_page_template_horizontal_square_item_static.xml and looks its views up by id.
    View rootView = inflater.inflate(com.elvalia.homepagetemplatelib.LayoutIds.widget_home_page_template_horizontal_square_item_static, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return new CardImageContentAltBinding((CardView) rootView, (CardView) rootView, rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.imageViewStaticItem), rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.imageViewProIcon), rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.layoutContent));
  }
}
