/*
 * Inflates a one-row layout and keeps its root and single text view as final fields. inflate
 * resolves the text view by id and throws if it is absent, then builds the binding. getRoot
 * returns that same inflated root.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HeaderRowBinding implements ViewBinding {
    /** Root view of inflated layout. */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView headerText;

    public HeaderRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView headerText) {
        this.rootLayout = rootLayout;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * Passing the parent with attachToRoot false lets the inflater build layout params for that
     * parent without adding the row to it. The caller, such as a list adapter, attaches the row
     * later.
     */
    @NonNull
    public static HeaderRowBinding inflate(@NonNull LayoutInflater layoutInflater,
                                           ViewGroup parentViewGroup) {
        View rootView = layoutInflater.inflate(xe.R.layout.row_step_header, parentViewGroup, false);
        // The layout id headerWE feeds the field headerText, so the two names differ.
        int id = xe.R.id.headerWE;
        TextView headerText = (TextView) bindingkit.ViewFinder.findChildViewById(id, rootView);
        // The message carries the full resource name of the missing id.
        if (headerText == null)
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

        // Casting the root to ConstraintLayout requires the layout's top element to be one.
        return new HeaderRowBinding((ConstraintLayout) rootView, headerText);
    }
}
