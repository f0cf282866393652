/*
 * Holds a FrameLayout root together with three image views of distinct feature-widget types and a
 * second FrameLayout container. The root and all four children are final and set once, so callers
 * pick whichever child they need by field. getRoot returns the outer FrameLayout for attaching.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetAnimatedImageView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetBeforeAfterImageView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetStaticImageView;

/**
 * A view binding of frame container for feature widget.
 */
public final class FeatureWidgetFrameBinding implements ViewBinding {

    /**
     * Root of type FrameLayout, unlike the ConstraintLayout or CardView roots of the other
     * bindings. getRoot returns it as a plain View.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FeatureWidgetAnimatedImageView animatedImage;

    @NonNull
    public final FeatureWidgetBeforeAfterImageView beforeAfterImage;

    /**
     * A FrameLayout separate from rootView. getRoot never returns it.
     */
    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final FeatureWidgetStaticImageView staticImage;

    public FeatureWidgetFrameBinding(
            @NonNull final FrameLayout rootView,
            @NonNull final FeatureWidgetAnimatedImageView animatedImage,
            @NonNull final FeatureWidgetBeforeAfterImageView beforeAfterImage,
            @NonNull final FrameLayout contentContainer,
            @NonNull final FeatureWidgetStaticImageView staticImage) {
        // Assigned in declaration order, not parameter order. No argument is checked at runtime.
        this.rootView = rootView;
        this.animatedImage = animatedImage;
        this.beforeAfterImage = beforeAfterImage;
        this.contentContainer = contentContainer;
        this.staticImage = staticImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
