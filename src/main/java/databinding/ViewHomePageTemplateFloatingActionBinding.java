/*
 * View binding for view_home_page_template_floating_action.xml, written like the hand-written bindings in app.viewbinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.homepagetemplatelib.R;

/**
 * Binds the floating action layout: a FrameLayout root with a background view, a text label and an
 * icon. inflate creates the layout and hands it to bind. bind finds the three children in a fixed
 * order and stops at the first missing one, so a binding is built only when all three are
 * resolved.
 */
public final class ViewHomePageTemplateFloatingActionBinding implements ViewBinding {

    /**
     * Private, unlike the child fields, so the root is reached only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final AppCompatImageView icon;

    private ViewHomePageTemplateFloatingActionBinding(@NonNull FrameLayout rootView, @NonNull View backgroundView, @NonNull AppCompatTextView label, @NonNull AppCompatImageView icon) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.label = label;
        this.icon = icon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is false, so the parent only supplies LayoutParams. The explicit addView then
     * attaches the view when asked, which needs a non-null parent.
     */
    @NonNull
    public static ViewHomePageTemplateFloatingActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_home_page_template_floating_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails fast. If both label and icon are absent, the exception names label, because that check
     * runs first. The final cast requires the root itself to be a FrameLayout, or it throws
     * ClassCastException after all lookups succeed.
     */
    @NonNull
    public static ViewHomePageTemplateFloatingActionBinding bind(@NonNull View rootView) {
        View backgroundView = ViewBindings.findChildViewById(rootView, R.id.backgroundView);
        if (backgroundView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backgroundView));
        }
        AppCompatTextView label = ViewBindings.findChildViewById(rootView, R.id.label);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.label));
        }
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon));
        }
        return new ViewHomePageTemplateFloatingActionBinding((FrameLayout) rootView, backgroundView, label, icon);
    }
}
