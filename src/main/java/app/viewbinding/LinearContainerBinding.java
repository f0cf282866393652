/*
 * Exposes a constraint-layout root and a LinearLayout container through final fields. The root
 * goes to the parent via getRoot, and content views are expected to be added to the container.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of linear layout container.
 */
public final class LinearContainerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A LinearLayout arranges its children in insertion order, so the order of addView calls sets
     * the on-screen order.
     */
    @NonNull
    public final LinearLayout contentContainer;

    public LinearContainerBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final LinearLayout contentContainer) {
        // Plain assignment with no checks.
        this.rootView = rootView;
        this.contentContainer = contentContainer;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
