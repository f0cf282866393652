/*
 * Keeps a ConstraintLayout root, a TextView and an inner ConstraintLayout as final fields. getRoot
 * returns the outer root, not the inner layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleContentBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The first and third arguments share the ConstraintLayout type, so passing them swapped
     * compiles but makes getRoot return the inner layout.
     */
    public TitleContentBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull TextView titleText,
        @NonNull ConstraintLayout contentLayout
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /** Binds a row_select_gender_type row: its root, title and content layout. */
    @NonNull
    public static TitleContentBinding bind(@NonNull View rootView) {
        TextView titleText = ViewBindings.findChildViewById(rootView, res.Id.titleText);
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, res.Id.contentLayout);
        if (titleText == null || contentLayout == null) {
            throw new NullPointerException("Missing required view in row_select_gender_type");
        }
        return new TitleContentBinding((ConstraintLayout) rootView, titleText, contentLayout);
    }
}
