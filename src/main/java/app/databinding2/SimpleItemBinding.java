/*
 * Holds a ConstraintLayout root with one ImageView and one TextView, all supplied already found by
 * the caller, and returns that root through getRoot.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SimpleItemBinding implements bindingkit.RootViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final TextView titleText;

    public SimpleItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView profileImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.profileImage = profileImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
