/*
 * Wraps an already-created constraint-layout root behind the ViewBinding interface. The
 * constructor is the only place the root is set, and getRoot returns that same instance on every
 * call.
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
public final class RecyclerItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public RecyclerItemBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final RecyclerView recyclerView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The static type is widened to View, so callers need a cast for any
        // ConstraintLayout-specific calls.
        return rootView;
    }
}
