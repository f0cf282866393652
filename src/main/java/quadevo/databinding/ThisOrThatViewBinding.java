/*
 * View binding of aitemplatelib_this_or_that: the success and failed cards of two photos with their vibe texts, bound by AiTemplateThisOrThatView:
 * the view looks its children up itself and hands them to the constructor; getRoot returns the card.
 */
package quadevo.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateStrokedTextView;
import com.elvalia.aitemplate.presenter.util.view.RoundedCornersImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Gives the owning view direct handles on the card's root and eleven children. Each of the two
 * cards has a rounded image, an image title, and a description title and subtitle. The app name
 * and title texts are shared, and viewStrokeSuccess is a plain View. Each field is final and set
 * once in the constructor, and getRoot returns the root layout for attaching to a parent.
 */
public final class ThisOrThatViewBinding implements ViewBinding {
    /**
     * Private, so the root is reached only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedCornersImageView imageViewFailedCardImage;

    @NonNull
    public final RoundedCornersImageView imageViewSuccessCardImage;

    @NonNull
    public final AppCompatTextView textViewAppName;

    @NonNull
    public final AppCompatTextView textViewFailedCardDescriptionSubtitle;

    @NonNull
    public final AppCompatTextView textViewFailedCardDescriptionTitle;

    @NonNull
    public final AppCompatTextView textViewFailedCardImageTitle;

    @NonNull
    public final AppCompatTextView textViewSuccessCardDescriptionSubtitle;

    @NonNull
    public final AppCompatTextView textViewSuccessCardDescriptionTitle;

    @NonNull
    public final AppCompatTextView textViewSuccessCardImageTitle;

    @NonNull
    public final AiTemplateStrokedTextView titleTextView;

    /**
     * Typed only as View, so code using it can rely on plain View methods such as visibility or
     * background, not on any text or image API.
     */
    @NonNull
    public final View viewStrokeSuccess;

    /**
     * Assigns the twelve arguments to their fields as given, with no null checks, so the caller
     * must look up every child first. Swapping two arguments of the same type, such as the title
     * and subtitle of one card, still compiles but binds the wrong view.
     */
    public ThisOrThatViewBinding(@NonNull ConstraintLayout rootView, @NonNull RoundedCornersImageView imageViewFailedCardImage, @NonNull RoundedCornersImageView imageViewSuccessCardImage, @NonNull AppCompatTextView textViewAppName, @NonNull AppCompatTextView textViewFailedCardDescriptionSubtitle, @NonNull AppCompatTextView textViewFailedCardDescriptionTitle, @NonNull AppCompatTextView textViewFailedCardImageTitle, @NonNull AppCompatTextView textViewSuccessCardDescriptionSubtitle, @NonNull AppCompatTextView textViewSuccessCardDescriptionTitle, @NonNull AppCompatTextView textViewSuccessCardImageTitle, @NonNull AiTemplateStrokedTextView titleTextView, @NonNull View viewStrokeSuccess) {
        this.rootView = rootView;
        this.imageViewFailedCardImage = imageViewFailedCardImage;
        this.imageViewSuccessCardImage = imageViewSuccessCardImage;
        this.textViewAppName = textViewAppName;
        this.textViewFailedCardDescriptionSubtitle = textViewFailedCardDescriptionSubtitle;
        this.textViewFailedCardDescriptionTitle = textViewFailedCardDescriptionTitle;
        this.textViewFailedCardImageTitle = textViewFailedCardImageTitle;
        this.textViewSuccessCardDescriptionSubtitle = textViewSuccessCardDescriptionSubtitle;
        this.textViewSuccessCardDescriptionTitle = textViewSuccessCardDescriptionTitle;
        this.textViewSuccessCardImageTitle = textViewSuccessCardImageTitle;
        this.titleTextView = titleTextView;
        this.viewStrokeSuccess = viewStrokeSuccess;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root itself, the same instance on each call.
        return rootView;
    }
}
