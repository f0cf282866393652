/*
 * Exposes a constraint-layout root through ViewBinding without creating or inflating anything. The
 * root is fixed at construction, and getRoot returns it on every call.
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
public final class RecyclerItemAltBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    public RecyclerItemAltBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final RecyclerView recyclerView) {
        // The field is final, so this binding can never be pointed at a different root after
        // construction.
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
