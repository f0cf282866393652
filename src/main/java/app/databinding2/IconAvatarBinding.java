/*
 * Keeps a ConstraintLayout root with an ImageView and a CircleImageView as final fields. The
 * constructor only stores them, and getRoot returns the root for attaching.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleImageView;

public final class IconAvatarBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CircleImageView avatarImage;

    /**
     * CircleImageView is a distinct type from ImageView. The third argument must be that class,
     * while the second accepts any ImageView.
     */
    public IconAvatarBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull ImageView iconImage,
        @NonNull CircleImageView avatarImage
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
