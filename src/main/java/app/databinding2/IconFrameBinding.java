/*
 * Keeps a ConstraintLayout root with an ImageView and a FrameLayout as final fields set once by
 * the constructor. getRoot returns the root, which is what callers attach.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconFrameBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Arguments are stored unchanged, and both child views should already sit under the root.
     */
    public IconFrameBinding(
        @NonNull ConstraintLayout rootLayout,
        @NonNull ImageView iconImage,
        @NonNull FrameLayout frameContainer
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.frameContainer = frameContainer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
