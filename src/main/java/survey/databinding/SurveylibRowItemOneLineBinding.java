/*
 * View binding for surveylib_row_item_one_line: an answer row with a small or big icon, its text
 * and the radio mark.
 */
package survey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import survey.R;

/**
 * Keeps direct references to the row's views, so callers look them up once in bind instead of
 * searching the layout on every use.
 */
public final class SurveylibRowItemOneLineBinding implements ViewBinding {
    @NonNull public final View rootView;
    @NonNull public final ImageView icTextStart;
    @NonNull public final ImageView icTextStartBig;
    @NonNull public final TextView textViewRow;
    @NonNull public final ImageView radioButtonImage;

    /**
     * Stores the views exactly as given and checks none of them; bind is the route that guarantees
     * each one is present.
     */
    public SurveylibRowItemOneLineBinding(@NonNull View rootView, @NonNull ImageView icTextStart,
            @NonNull ImageView icTextStartBig, @NonNull TextView textViewRow, @NonNull ImageView radioButtonImage) {
        this.rootView = rootView;
        this.icTextStart = icTextStart;
        this.icTextStartBig = icTextStartBig;
        this.textViewRow = textViewRow;
        this.radioButtonImage = radioButtonImage;
    }

    /**
     * Returns the same rootView that was passed to bind, so adding it to a parent adds the whole
     * row.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * rootView must be an inflated surveylib_row_item_one_line, or a layout with the same ids;
     * each view is searched for below rootView by its id.
     */
    @NonNull
    public static SurveylibRowItemOneLineBinding bind(@NonNull View rootView) {
        ImageView icTextStart = ViewBindings.findChildViewById(rootView, R.id.icTextStart);
        ImageView icTextStartBig = ViewBindings.findChildViewById(rootView, R.id.icTextStartBig);
        TextView textViewRow = ViewBindings.findChildViewById(rootView, R.id.textViewRow);
        ImageView radioButtonImage = ViewBindings.findChildViewById(rootView, R.id.radioButtonImage);
        // All four views are required, the small and big icons included, even though a row may
        // show only one of them; a single missing id makes bind fail here.
        if (icTextStart == null || icTextStartBig == null || textViewRow == null || radioButtonImage == null) {
            // getResourceName turns the layout id into its full resource name, so the exception
            // says which layout lacked a view.
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.surveylib_row_item_one_line));
        }
        return new SurveylibRowItemOneLineBinding(rootView, icTextStart, icTextStartBig, textViewRow, radioButtonImage);
    }
}
