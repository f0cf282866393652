/*
 * View binding of forceupdate_custom_alert_dialog: a dimmed FrameLayout root holding the dialog
 * card with its image, title, text and two buttons.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the dialog's views, with the FrameLayout root exposed both as rootLayout and through
 * getRoot; there is no inflate, so a caller inflates the layout and hands its root to bind.
 */
public final class ForceUpdateCustomAlertDialogBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final LinearLayout dialogHolder;
    @NonNull
    public final ImageView forceUpdateImage;
    @NonNull
    public final TextView headerWE;
    @NonNull
    public final TextView expWE;
    @NonNull
    public final Button positiveBt;
    @NonNull
    public final Button negativebt;

    private ForceUpdateCustomAlertDialogBinding(@NonNull FrameLayout rootLayout, @NonNull LinearLayout dialogHolder,
                                                @NonNull ImageView forceUpdateImage, @NonNull TextView headerWE,
                                                @NonNull TextView expWE, @NonNull Button positiveBt, @NonNull Button negativebt) {
        this.rootLayout = rootLayout;
        this.dialogHolder = dialogHolder;
        this.forceUpdateImage = forceUpdateImage;
        this.headerWE = headerWE;
        this.expWE = expWE;
        this.positiveBt = positiveBt;
        this.negativebt = negativebt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ForceUpdateCustomAlertDialogBinding bind(@NonNull View rootView) {
        // The order of the ids fixes the indexes used below: views[0] must be the LinearLayout,
        // views[1] the ImageView, views[2] and views[3] the two TextViews, and views[4] and
        // views[5] the buttons. Adding or moving an id means changing the casts too.
        int[] ids = {res.Id.dialogHolder, res.Id.forceUpdateImage, res.Id.headerWE, res.Id.expWE, res.Id.positiveBt, res.Id.negativebt};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // Checking stops at the first id not found under rootView, and the exception names
            // that id's resource; for example, a missing headerWE fails before expWE is looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The casts assume that the layout's root is a FrameLayout and that each child has the
        // declared class; otherwise a ClassCastException is thrown here.
        return new ForceUpdateCustomAlertDialogBinding((FrameLayout) rootView, (LinearLayout) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], (Button) views[4], (Button) views[5]);
    }
}
