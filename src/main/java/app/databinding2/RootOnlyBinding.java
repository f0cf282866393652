/*
 * Wraps a single ConstraintLayout with no child references. getRoot returns it, giving layout code
 * a typed root and nothing else.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootOnlyBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    public RootOnlyBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
