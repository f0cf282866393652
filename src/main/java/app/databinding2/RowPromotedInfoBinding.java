/*
 * Binding of row_promoted_info: the promoted pack's four preview images, its section title and
 * its button.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.CircleMeasureSensitiveImageView;

/**
 * Holds the row's views as public final fields set once in the constructor; nothing here inflates
 * or looks them up, so whoever builds it supplies views taken from the same row layout.
 */
public final class RowPromotedInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final CircleMeasureSensitiveImageView image1;

    @NonNull
    public final CircleMeasureSensitiveImageView image2;

    @NonNull
    public final CircleMeasureSensitiveImageView image3;

    @NonNull
    public final CircleMeasureSensitiveImageView image4;

    @NonNull
    public final TextView tvButton;

    @NonNull
    public final AppCompatTextView tvSection;

    public RowPromotedInfoBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull CircleMeasureSensitiveImageView image1, @NonNull CircleMeasureSensitiveImageView image2,
            @NonNull CircleMeasureSensitiveImageView image3, @NonNull CircleMeasureSensitiveImageView image4,
            @NonNull TextView tvButton, @NonNull AppCompatTextView tvSection) {
        this.rootLayout = rootLayout;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.tvButton = tvButton;
        this.tvSection = tvSection;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Hands back rootLayout, the view a caller adds to a parent or list.
        return rootLayout;
    }
}
