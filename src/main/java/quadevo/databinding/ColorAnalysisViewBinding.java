/*
 * View binding of aitemplatelib_color_analysis_view: the palette card (photo, title, two named palettes, credit and description), bound by AiTemplateLibColorAnalysisView:
 * the view looks its children up itself and hands them to the constructor; getRoot returns the card.
 */
package quadevo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateCustomPaletteView;
import com.elvalia.aitemplate.presenter.analysisresult.view.AiTemplateStrokedTextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * As with the category card, this binding has no bind method. The view passes in every child
 * itself, and the final fields keep each instance tied to that one tree.
 */
public final class ColorAnalysisViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The app name is a plain TextView, while the other texts are AppCompat or stroked text views.
     */
    @NonNull
    public final TextView appNameTextView;

    /**
     * The classic palette and the toxique palette are the same view type; each is paired with its
     * own label, classicTextView and toxiqueTextView.
     */
    @NonNull
    public final AiTemplateCustomPaletteView classicPalette;

    @NonNull
    public final AppCompatTextView classicTextView;

    @NonNull
    public final AppCompatTextView descriptionTextView;

    @NonNull
    public final ImageView displayedImageView;

    @NonNull
    public final AiTemplateStrokedTextView orTextView;

    /**
     * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
     * references in the layout.
     */
    @NonNull
    public final Group templateViewGroup;

    @NonNull
    public final AiTemplateStrokedTextView titleTextView;

    @NonNull
    public final AiTemplateCustomPaletteView toxiquePalette;

    @NonNull
    public final AppCompatTextView toxiqueTextView;

    /**
     * Parameters follow the alphabetical order of the field names, not the visual order. For
     * example, titleTextView comes after templateViewGroup, so a positional call must keep this
     * exact sequence.
     */
    public ColorAnalysisViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appNameTextView, @NonNull AiTemplateCustomPaletteView classicPalette, @NonNull AppCompatTextView classicTextView, @NonNull AppCompatTextView descriptionTextView, @NonNull ImageView displayedImageView, @NonNull AiTemplateStrokedTextView orTextView, @NonNull Group templateViewGroup, @NonNull AiTemplateStrokedTextView titleTextView, @NonNull AiTemplateCustomPaletteView toxiquePalette, @NonNull AppCompatTextView toxiqueTextView) {
        this.rootView = rootView;
        this.appNameTextView = appNameTextView;
        this.classicPalette = classicPalette;
        this.classicTextView = classicTextView;
        this.descriptionTextView = descriptionTextView;
        this.displayedImageView = displayedImageView;
        this.orTextView = orTextView;
        this.templateViewGroup = templateViewGroup;
        this.titleTextView = titleTextView;
        this.toxiquePalette = toxiquePalette;
        this.toxiqueTextView = toxiqueTextView;
    }

    /**
     * Returns ConstraintLayout rather than View, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
