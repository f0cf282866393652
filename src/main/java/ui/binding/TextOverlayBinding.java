/*
 * Wraps a ConstraintLayout root and a divider view as final fields set once in the constructor,
 * with no lookup or checks. getRoot returns the root for use as a ViewBinding.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextOverlayBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final View viewDivider;

    public TextOverlayBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView textView,
            @NonNull View viewDivider) {
        this.root = root;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

}
