/*
 * View binding for widget_home_page_template_features.xml, written like the hand-written bindings in app.viewbinding.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetAnimatedImageView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetBeforeAfterImageView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetStaticImageView;

import com.elvalia.homepagetemplatelib.R;

/**
 * Binds the features widget: a FrameLayout root that holds three feature image views of different
 * kinds, one static, one before-and-after and one animated. Only bind is offered, so the caller
 * supplies a root that is already inflated. bind requires all three children and throws on the
 * first absent one in that order. It then casts the root to FrameLayout.
 */
public final class WidgetHomePageTemplateFeaturesBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * Each of the three views has its own field, and a layout lacking any one of them cannot be
     * bound.
     */
    @NonNull
    public final FeatureWidgetStaticImageView staticImageView;

    @NonNull
    public final FeatureWidgetBeforeAfterImageView beforeAfterImageView;

    @NonNull
    public final FeatureWidgetAnimatedImageView animatedImageView;

    private WidgetHomePageTemplateFeaturesBinding(@NonNull FrameLayout rootView, @NonNull FeatureWidgetStaticImageView staticImageView, @NonNull FeatureWidgetBeforeAfterImageView beforeAfterImageView, @NonNull FeatureWidgetAnimatedImageView animatedImageView) {
        this.rootView = rootView;
        this.staticImageView = staticImageView;
        this.beforeAfterImageView = beforeAfterImageView;
        this.animatedImageView = animatedImageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run static, then before-and-after, then animated. If the first two are both absent,
     * the message names staticImageView. The locals are typed as the custom classes, so an id on a
     * view of another class gives ClassCastException at the assignment rather than
     * NullPointerException.
     */
    @NonNull
    public static WidgetHomePageTemplateFeaturesBinding bind(@NonNull View rootView) {
        FeatureWidgetStaticImageView staticImageView = ViewBindings.findChildViewById(rootView, R.id.staticImageView);
        if (staticImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.staticImageView));
        }
        FeatureWidgetBeforeAfterImageView beforeAfterImageView = ViewBindings.findChildViewById(rootView, R.id.beforeAfterImageView);
        if (beforeAfterImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.beforeAfterImageView));
        }
        FeatureWidgetAnimatedImageView animatedImageView = ViewBindings.findChildViewById(rootView, R.id.animatedImageView);
        if (animatedImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.animatedImageView));
        }
        return new WidgetHomePageTemplateFeaturesBinding((FrameLayout) rootView, staticImageView, beforeAfterImageView, animatedImageView);
    }
}
