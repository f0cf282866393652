/*
 * Wraps a single ConstraintLayout with no child references; getRoot returns that root so it can
 * serve as a p3.a_2.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class EmptyLayoutBinding implements p3.a_2 {

    @NonNull
    public final ConstraintLayout root;

    public EmptyLayoutBinding(@NonNull ConstraintLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
