/*
 * Binding of row_step_one_image (one example photo of the selfie step): the ConstraintLayout root,
 * the good/bad mark and the round example picture.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleImageView;

public final class RowStepOneImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageViewCheck;

    @NonNull
    public final CircleImageView imageViewStepImage;

    public RowStepOneImageBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageViewCheck,
            @NonNull CircleImageView imageViewStepImage) {
        this.rootLayout = rootLayout;
        this.imageViewCheck = imageViewCheck;
        this.imageViewStepImage = imageViewStepImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
