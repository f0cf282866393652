/*
 * Holds a ConstraintLayout root with a CircleImageView and a TextView as final fields. The
 * constructor only stores them, so the caller must pass views that already sit under that root.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleImageView;

public final class CircleImageTextBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView titleText;

    /**
     * No null or parent check runs here. Arguments are kept as given and never reassigned.
     */
    public CircleImageTextBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull CircleImageView avatarImage,
        @NonNull TextView titleText
    ) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
