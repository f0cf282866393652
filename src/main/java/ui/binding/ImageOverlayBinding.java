/*
 * Keeps the root ConstraintLayout of a small overlay layout together with one image view and two
 * plain views. All are supplied by the caller and exposed as public final fields, and getRoot
 * returns the root.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageOverlayBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView imgIcon;
    @NonNull
    public final View viewStroke1;
    @NonNull
    public final View viewStroke2;

    /**
     * viewOverlay and viewBackground are both plain View, so their positions in the call alone
     * decide which field gets which view.
     */
    public ImageOverlayBinding(
            @NonNull ConstraintLayout root,
            @NonNull AppCompatImageView imgIcon,
            @NonNull View viewOverlay,
            @NonNull View viewBackground) {
        this.rootView = root;
        this.imgIcon = imgIcon;
        this.viewStroke1 = viewOverlay;
        this.viewStroke2 = viewBackground;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
