/*
 * Holds typed references for an item rooted at a ConstraintLayout: an ImageView, an
 * AppCompatImageView named proImageView and a TextView named tagText. The views arrive already
 * found, and getRoot returns the root for attaching.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageItemBinding implements bindingkit.RootViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatImageView proImageView;

    @NonNull
    public final TextView tagText;

    public ImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull AppCompatImageView proImageView, @NonNull TextView tagText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.proImageView = proImageView;
        this.tagText = tagText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
