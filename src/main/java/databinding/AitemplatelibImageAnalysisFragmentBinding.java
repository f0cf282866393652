/*
 * View binding of aitemplatelib_image_analysis_fragment: the analysed photo (its scan band runs by
 * itself over it) and the button that asks to stop the analysis.
 */
package databinding;

import android.view.View;
import com.elvalia.aitemplate.presenter.imageanalysis.view.MultipleHorizontalImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Id;

/**
 * A plain view binding: the three fields are set once and nothing is observed.
 */
public final class AitemplatelibImageAnalysisFragmentBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final MultipleHorizontalImageView imageView;

    @NonNull
    public final View retryButton;

    public AitemplatelibImageAnalysisFragmentBinding(@NonNull View rootView, @NonNull MultipleHorizontalImageView imageView, @NonNull View retryButton) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.retryButton = retryButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Required children are looked up in order, imageView first and then retryButton. Either miss
     * breaks out of the labelled block to one shared error. id still holds the id that failed, so
     * the message names the first missing view. For example, if imageView is found but retryButton
     * is not, id is Id.retryButton when the block exits.
     */
    @NonNull
    public static AitemplatelibImageAnalysisFragmentBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = Id.imageView;
            // findChildViewById is generic, so the result is cast on assignment. A view of another
            // class under this id would fail here with ClassCastException.
            MultipleHorizontalImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingId;
            id = Id.retryButton;
            View retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) break missingId;
            return new AitemplatelibImageAnalysisFragmentBinding((View) rootView, imageView, retryButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
