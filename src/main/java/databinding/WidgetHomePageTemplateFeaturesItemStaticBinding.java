/*
 * View binding for widget_home_page_template_features_item_static.xml, written like the hand-written bindings in app.viewbinding.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.homepagetemplatelib.R;

/**
 * Binds one static feature card: a CardView root holding the static image, a pro icon and the
 * feature name text. bind finds the three children in that order and throws a NullPointerException
 * naming the first absent id. It then casts the root to CardView. There is no inflate, so callers
 * pass a view that is already inflated.
 */
public final class WidgetHomePageTemplateFeaturesItemStaticBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatImageView imageViewStatic;

    @NonNull
    public final AppCompatImageView imageViewProIcon;

    @NonNull
    public final AppCompatTextView textViewFeatureName;

    /**
     * Private and reached only through bind, so every field it sets is non-null.
     */
    private WidgetHomePageTemplateFeaturesItemStaticBinding(@NonNull CardView rootView, @NonNull AppCompatImageView imageViewStatic, @NonNull AppCompatImageView imageViewProIcon, @NonNull AppCompatTextView textViewFeatureName) {
        this.rootView = rootView;
        this.imageViewStatic = imageViewStatic;
        this.imageViewProIcon = imageViewProIcon;
        this.textViewFeatureName = textViewFeatureName;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * If imageViewStatic and textViewFeatureName are both absent, the exception names
     * imageViewStatic, because the checks stop at the first null. A root of another type fails the
     * final cast with ClassCastException, even after all three lookups succeed.
     */
    @NonNull
    public static WidgetHomePageTemplateFeaturesItemStaticBinding bind(@NonNull View rootView) {
        AppCompatImageView imageViewStatic = ViewBindings.findChildViewById(rootView, R.id.imageViewStatic);
        if (imageViewStatic == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageViewStatic));
        }
        AppCompatImageView imageViewProIcon = ViewBindings.findChildViewById(rootView, R.id.imageViewProIcon);
        if (imageViewProIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageViewProIcon));
        }
        AppCompatTextView textViewFeatureName = ViewBindings.findChildViewById(rootView, R.id.textViewFeatureName);
        if (textViewFeatureName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textViewFeatureName));
        }
        return new WidgetHomePageTemplateFeaturesItemStaticBinding((CardView) rootView, imageViewStatic, imageViewProIcon, textViewFeatureName);
    }
}
