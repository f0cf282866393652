/*
 * Holds final references to a ConstraintLayout root, a CardView and two ImageViews, letting
 * callers address the left and right images directly; every reference is fixed at construction.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardImagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  public CardImagesBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView cardView,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage) {
    this.rootLayout = rootLayout;
    this.cardView = cardView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The ConstraintLayout root, not the CardView, is what ViewBinding consumers receive and
    // attach.
    return rootLayout;
  }
}
