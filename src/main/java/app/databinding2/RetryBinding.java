/*
 * Binding of dialog_daily_limit_exceeded: the icon, a title, a message and the one button.
 * actionView is the button row, disabled once the button is pressed.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a view that is already inflated instead of inflating one, and looks its children up by
 * app.ui.R ids.
 */
public final class RetryBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView forceUpdateImage;

    @NonNull
    public final TextView headerWE;

    @NonNull
    public final TextView expWE;

    @NonNull
    public final TextView positiveBt;

    @NonNull
    public final View actionView;

    /**
     * Private; bind is the only way to build one.
     */
    private RetryBinding(@NonNull View root, @NonNull ImageView forceUpdateImage, @NonNull TextView headerWE,
            @NonNull TextView expWE, @NonNull TextView positiveBt, @NonNull View actionView) {
        this.root = root;
        this.forceUpdateImage = forceUpdateImage;
        this.headerWE = headerWE;
        this.expWE = expWE;
        this.positiveBt = positiveBt;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static RetryBinding bind(@NonNull View root) {
        // Java evaluates arguments left to right, so the ids are checked in the order
        // forceUpdateImage, headerWE, expWE, positiveBt, actionView. The first missing one throws
        // before the binding exists.
        return new RetryBinding(root, find(root, app.ui.R.id.forceUpdateImage), find(root, app.ui.R.id.headerWE),
                find(root, app.ui.R.id.expWE), find(root, app.ui.R.id.positiveBt), find(root, app.ui.R.id.actionView));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // Uses findChildViewById, where the other bindings here call findChildView. A null result
        // is treated as a missing view.
        View view = bindingkit.ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
