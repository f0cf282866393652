/*
 * The single card with motion images: the card, the before image, the three images that move over it, the content and the three texts.
 */
package app.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

public final class SingleCardMotionBinding implements ViewBinding {

    @NonNull
    public final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ShapeableImageView imageViewBefore;

    @NonNull
    public final ShapeableImageView imageViewPackItem1;

    @NonNull
    public final ShapeableImageView imageViewPackItem2;

    @NonNull
    public final ShapeableImageView imageViewPackItem3;

    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final AppCompatTextView textViewAction;

    @NonNull
    public final AppCompatTextView textViewSubtitle;

    @NonNull
    public final AppCompatTextView textViewTitle;

    public SingleCardMotionBinding(
            @NonNull final CardView rootView,
            @NonNull final CardView cardView,
            @NonNull final ShapeableImageView imageViewBefore,
            @NonNull final ShapeableImageView imageViewPackItem1,
            @NonNull final ShapeableImageView imageViewPackItem2,
            @NonNull final ShapeableImageView imageViewPackItem3,
            @NonNull final ConstraintLayout layoutRoot,
            @NonNull final AppCompatTextView textViewAction,
            @NonNull final AppCompatTextView textViewSubtitle,
            @NonNull final AppCompatTextView textViewTitle) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageViewBefore = imageViewBefore;
        this.imageViewPackItem1 = imageViewPackItem1;
        this.imageViewPackItem2 = imageViewPackItem2;
        this.imageViewPackItem3 = imageViewPackItem3;
        this.layoutRoot = layoutRoot;
        this.textViewAction = textViewAction;
        this.textViewSubtitle = textViewSubtitle;
        this.textViewTitle = textViewTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
