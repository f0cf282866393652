/*
 * View binding for widget_home_page_template_features_item_animated.xml; FeatureWidgetAnimatedImageView
 * looks the views up itself and hands them in.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one animated feature card: a CardView root, a CardView named cardView, the
 * animated image, a pro icon and the feature name. There is no bind or inflate. The caller
 * resolves the views and passes them to the public constructor, which stores them without checks.
 */
public final class WidgetHomePageTemplateFeaturesItemAnimatedBinding implements ViewBinding {

    /**
     * Public, and also returned by getRoot, so both routes reach the same reference.
     */
    @NonNull
    public final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView imageViewAnimated;

    @NonNull
    public final AppCompatImageView imageViewProIcon;

    @NonNull
    public final AppCompatTextView textViewFeatureName;

    public WidgetHomePageTemplateFeaturesItemAnimatedBinding(@NonNull CardView rootView, @NonNull CardView cardView,
            @NonNull AppCompatImageView imageViewAnimated, @NonNull AppCompatImageView imageViewProIcon,
            @NonNull AppCompatTextView textViewFeatureName) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageViewAnimated = imageViewAnimated;
        this.imageViewProIcon = imageViewProIcon;
        this.textViewFeatureName = textViewFeatureName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
