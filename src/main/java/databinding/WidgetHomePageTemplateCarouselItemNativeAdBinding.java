/*
 * View binding for widget_home_page_template_carousel_item_native_ad.xml, written like the hand-written bindings in app.viewbinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.homepagetemplatelib.R;

/**
 * Binds the native ad carousel item: a FrameLayout root with one FrameLayout child,
 * nativeAdContainerFront. inflate builds the layout and delegates to bind. bind throws a
 * NullPointerException naming that id when the child is absent, and casts the root to FrameLayout.
 */
public final class WidgetHomePageTemplateCarouselItemNativeAdBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout nativeAdContainerFront;

    private WidgetHomePageTemplateCarouselItemNativeAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout nativeAdContainerFront) {
        this.rootView = rootView;
        this.nativeAdContainerFront = nativeAdContainerFront;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated with attachToRoot false, so parent only provides LayoutParams. When attachToParent
     * is true, addView then needs a non-null parent.
     */
    @NonNull
    public static WidgetHomePageTemplateCarouselItemNativeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_home_page_template_carousel_item_native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Even after the child lookup succeeds, a root that is not a FrameLayout fails the cast with
     * ClassCastException.
     */
    @NonNull
    public static WidgetHomePageTemplateCarouselItemNativeAdBinding bind(@NonNull View rootView) {
        FrameLayout nativeAdContainerFront = ViewBindings.findChildViewById(rootView, R.id.nativeAdContainerFront);
        if (nativeAdContainerFront == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nativeAdContainerFront));
        }
        return new WidgetHomePageTemplateCarouselItemNativeAdBinding((FrameLayout) rootView, nativeAdContainerFront);
    }
}
