/*
 * Wraps a constraint-layout root behind ViewBinding. The root is set once in the constructor, and
 * getRoot returns that instance to whoever attaches it.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of recycler view.
 */
public final class RecyclerOnlyBinding implements ViewBinding {

    /**
     * Final, so the binding always refers to the root it was built with.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public RecyclerOnlyBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returned as View, so a cast is needed for ConstraintLayout calls.
        return rootView;
    }
}
