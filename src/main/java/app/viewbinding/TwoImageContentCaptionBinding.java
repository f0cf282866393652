/*
 * Groups a constraint-layout root with two image views, an inner constraint layout and a caption
 * text view, so code that fills the item reaches each view through one object. Every reference is
 * final and set once. getRoot gives the outer layout to whoever attaches the item.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of two image caption.
 */
public final class TwoImageContentCaptionBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView leftImage;

  @NonNull
  public final AppCompatImageView rightImage;

  /**
   * This is a second ConstraintLayout reference, distinct from rootView. getRoot never returns it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView captionText;

  public TwoImageContentCaptionBinding(
      @NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView leftImage,
      @NonNull final AppCompatImageView rightImage,
      @NonNull final ConstraintLayout contentLayout,
      @NonNull final AppCompatTextView captionText) {
    // The @NonNull marks are advisory only. A null argument is stored as is and surfaces later as
    // a NullPointerException on use.
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.contentLayout = contentLayout;
    this.captionText = captionText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageContentCaptionBinding bind(@NonNull View rootView) {
    // Looked up by the ids of widget_home_page_template_tools_item_icon.xml.
    return new TwoImageContentCaptionBinding(
        (ConstraintLayout) rootView,
        rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.leftImage),
        rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.rightImage),
        rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.contentLayout),
        rootView.findViewById(com.elvalia.homepagetemplatelib.ViewIds.captionText));
  }
}
