/*
 * View binding for surveylib_row_item_two_line: an answer row with an icon, its text, an
 * explanation line and the selection mark.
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
 * Same shape as the one-line row binding, but with an explanation TextView, textViewRowExp, in
 * place of the big icon.
 */
public final class SurveylibRowItemTwoLineBinding implements ViewBinding {
    @NonNull public final View rootView;
    @NonNull public final ImageView icTextStart;
    @NonNull public final TextView textViewRow;
    @NonNull public final TextView textViewRowExp;
    @NonNull public final ImageView radioButtonImage;

    /**
     * Takes the four views as found and checks nothing; build it through bind unless every view is
     * known to be non-null.
     */
    public SurveylibRowItemTwoLineBinding(@NonNull View rootView, @NonNull ImageView icTextStart,
            @NonNull TextView textViewRow, @NonNull TextView textViewRowExp, @NonNull ImageView radioButtonImage) {
        this.rootView = rootView;
        this.icTextStart = icTextStart;
        this.textViewRow = textViewRow;
        this.textViewRowExp = textViewRowExp;
        this.radioButtonImage = radioButtonImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveylibRowItemTwoLineBinding bind(@NonNull View rootView) {
        // Each lookup searches below rootView by id; a view of the right id but another class
        // would fail on the assignment rather than return null.
        ImageView icTextStart = ViewBindings.findChildViewById(rootView, R.id.icTextStart);
        TextView textViewRow = ViewBindings.findChildViewById(rootView, R.id.textViewRow);
        TextView textViewRowExp = ViewBindings.findChildViewById(rootView, R.id.textViewRowExp);
        ImageView radioButtonImage = ViewBindings.findChildViewById(rootView, R.id.radioButtonImage);
        // If any of the four ids is absent, bind throws at once with a NullPointerException naming
        // the layout, instead of handing out a binding with a null field.
        if (icTextStart == null || textViewRow == null || textViewRowExp == null || radioButtonImage == null) {
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(R.layout.surveylib_row_item_two_line));
        }
        // The arguments follow the constructor's order: icon, row text, explanation, selection
        // mark.
        return new SurveylibRowItemTwoLineBinding(rootView, icTextStart, textViewRow, textViewRowExp, radioButtonImage);
    }
}
