/*
 * Holds a ConstraintLayout root, a CircleMeasureSensitiveImageView and a FrameLayout named
 * collapseIconHolder, all passed in by the caller. getRoot returns the root so they can be placed
 * as one unit.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.cosplaylib.uimodule.CircleMeasureSensitiveImageView;

public final class CircleImageBinding implements bindingkit.RootViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleMeasureSensitiveImageView circleImage;

    @NonNull
    public final FrameLayout collapseIconHolder;

    /**
     * No lookup or null check happens here; the arguments are kept as given.
     */
    public CircleImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleMeasureSensitiveImageView circleImage,
            @NonNull FrameLayout collapseIconHolder) {
        this.rootView = rootView;
        this.circleImage = circleImage;
        this.collapseIconHolder = collapseIconHolder;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
