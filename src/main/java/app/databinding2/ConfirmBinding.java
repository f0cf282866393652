/*
 * Binding of custom_alert_dialog: an optional icon, a title, a message and the positive and
 * negative buttons. actionView is the button row, disabled once either button is pressed.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of an already inflated custom_alert_dialog; bind finds each one by id a single
 * time and keeps it in a final field.
 */
public final class ConfirmBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView headerWE;

    @NonNull
    public final TextView expWE;

    @NonNull
    public final TextView positiveBt;

    @NonNull
    public final TextView negativebt;

    @NonNull
    public final View actionView;

    private ConfirmBinding(@NonNull View root, @NonNull ImageView image, @NonNull TextView headerWE,
            @NonNull TextView expWE, @NonNull TextView positiveBt, @NonNull TextView negativebt,
            @NonNull View actionView) {
        this.root = root;
        this.image = image;
        this.headerWE = headerWE;
        this.expWE = expWE;
        this.positiveBt = positiveBt;
        this.negativebt = negativebt;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ConfirmBinding bind(@NonNull View root) {
        // Views are found in constructor-argument order, with ids taken from app.ui.R. The first
        // id not found stops binding with an exception naming that resource, so a partly bound
        // object is never returned.
        return new ConfirmBinding(root, find(root, app.ui.R.id.image), find(root, app.ui.R.id.headerWE),
                find(root, app.ui.R.id.expWE), find(root, app.ui.R.id.positiveBt),
                find(root, app.ui.R.id.negativebt), find(root, app.ui.R.id.actionView));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // The cast to T is not checked inside find: a view of the wrong class fails with
        // ClassCastException where bind passes it to a typed parameter. A null result throws
        // NullPointerException instead.
        View view = bindingkit.ViewFinder.findChildViewById(id, root);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
