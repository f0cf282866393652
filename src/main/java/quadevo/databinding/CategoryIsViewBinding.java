/*
 * View binding of aitemplatelib_category_is_view: the "Category is..." card (photo, category name, three items, credit), bound by AiTemplateCategoryIsView:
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
 * Has no bind or inflate method. All fields are final and set only in the constructor, so each
 * instance stays tied to the one view tree it was built from.
 */
public final class CategoryIsViewBinding implements ViewBinding {
    /**
     * Kept private; other code reaches the card only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView displayedImageView;

    @NonNull
    public final FrameLayout layoutSubtitle;

    @NonNull
    public final AppCompatTextView textViewAppName;

    @NonNull
    public final AppCompatTextView textViewDescriptionOne;

    @NonNull
    public final AppCompatTextView textViewDescriptionThree;

    @NonNull
    public final AppCompatTextView textViewDescriptionTwo;

    /**
     * The subtitle and title are AiTemplateStrokedTextView, unlike the three description texts, so
     * code reading them gets that type.
     */
    @NonNull
    public final AiTemplateStrokedTextView textViewSubTitle;

    @NonNull
    public final AiTemplateStrokedTextView titleTextView;

    public CategoryIsViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView displayedImageView, @NonNull FrameLayout layoutSubtitle, @NonNull AppCompatTextView textViewAppName, @NonNull AppCompatTextView textViewDescriptionOne, @NonNull AppCompatTextView textViewDescriptionThree, @NonNull AppCompatTextView textViewDescriptionTwo, @NonNull AiTemplateStrokedTextView textViewSubTitle, @NonNull AiTemplateStrokedTextView titleTextView) {
        this.rootView = rootView;
        this.displayedImageView = displayedImageView;
        this.layoutSubtitle = layoutSubtitle;
        this.textViewAppName = textViewAppName;
        this.textViewDescriptionOne = textViewDescriptionOne;
        this.textViewDescriptionThree = textViewDescriptionThree;
        this.textViewDescriptionTwo = textViewDescriptionTwo;
        this.textViewSubTitle = textViewSubTitle;
        this.titleTextView = titleTextView;
    }

    /**
     * Returns ConstraintLayout rather than View, so callers get the layout type without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
