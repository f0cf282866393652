/*
 * Exposes a constraint-layout root through ViewBinding. The root is fixed in the constructor and
 * returned unchanged by getRoot.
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
public final class RecyclerRootBinding implements ViewBinding {

    /**
     * The only view reference held, and final for the binding's lifetime.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public RecyclerRootBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Typed as View, so ConstraintLayout members need a cast.
        return rootView;
    }
}
