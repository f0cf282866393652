/*
 * View binding of aitemplatelib_roast_my_style_view: the roast card (photo, name, two speech bubbles, credit), bound by AiTemplateRoastMyStyleView:
 * the view looks its children up itself and hands them to the constructor; getRoot returns the card.
 */
package quadevo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateStrokedTextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the card's root and its eight child views so the owning view can reach them by field
 * instead of looking them up again. The constructor is the only place they are set, and every
 * field is final. getRoot hands back the root layout, which is the view to add to a parent.
 */
public final class RoastMyStyleViewBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, typed as the layout's
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView displayedImageView;

    @NonNull
    public final FrameLayout layoutBubbleLeft;

    @NonNull
    public final FrameLayout layoutBubbleRight;

    @NonNull
    public final AppCompatTextView textViewAppName;

    @NonNull
    public final AppCompatTextView textViewBubbleMessageLeft;

    @NonNull
    public final AppCompatTextView textViewBubbleMessageRight;

    @NonNull
    public final AppCompatTextView textViewSubTitle;

    @NonNull
    public final AiTemplateStrokedTextView titleTextView;

    /**
     * Stores each view exactly as passed, in parameter order; nothing here checks for null, so the
     * caller must supply all nine views from the inflated layout.
     */
    public RoastMyStyleViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView displayedImageView, @NonNull FrameLayout layoutBubbleLeft, @NonNull FrameLayout layoutBubbleRight, @NonNull AppCompatTextView textViewAppName, @NonNull AppCompatTextView textViewBubbleMessageLeft, @NonNull AppCompatTextView textViewBubbleMessageRight, @NonNull AppCompatTextView textViewSubTitle, @NonNull AiTemplateStrokedTextView titleTextView) {
        this.rootView = rootView;
        this.displayedImageView = displayedImageView;
        this.layoutBubbleLeft = layoutBubbleLeft;
        this.layoutBubbleRight = layoutBubbleRight;
        this.textViewAppName = textViewAppName;
        this.textViewBubbleMessageLeft = textViewBubbleMessageLeft;
        this.textViewBubbleMessageRight = textViewBubbleMessageRight;
        this.textViewSubTitle = textViewSubTitle;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored field itself, the same instance on every call.
        return rootView;
    }
}
