/*
 * View binding for view_home_page_template_top_bar.xml, written like the hand-written bindings in app.viewbinding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.homepagetemplatelib.R;

/**
 * Binds the home page top bar: a ConstraintLayout root holding a background view, a title, a badge
 * inside its own FrameLayout, and a primary and a secondary icon. inflate builds the layout and
 * defers to bind. bind resolves the six children one by one and throws on the first absent id, so
 * a constructed binding always carries six non-null child views.
 */
public final class ViewHomePageTemplateTopBarBinding implements ViewBinding {

    /**
     * Kept private; getRoot exposes it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final AppCompatTextView title;

    /**
     * Container of the badge. The badge text view is not looked up through this container; bind
     * finds it with its own search from the root.
     */
    @NonNull
    public final FrameLayout layoutButtonBadge;

    @NonNull
    public final AppCompatTextView badge;

    @NonNull
    public final AppCompatImageView buttonIcon;

    @NonNull
    public final AppCompatImageView buttonSecondaryIcon;

    /**
     * Private, so only bind calls it, after checking each view against null.
     */
    private ViewHomePageTemplateTopBarBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull AppCompatTextView title, @NonNull FrameLayout layoutButtonBadge, @NonNull AppCompatTextView badge, @NonNull AppCompatImageView buttonIcon, @NonNull AppCompatImageView buttonSecondaryIcon) {
        this.rootView = rootView;
        this.background = background;
        this.title = title;
        this.layoutButtonBadge = layoutButtonBadge;
        this.badge = badge;
        this.buttonIcon = buttonIcon;
        this.buttonSecondaryIcon = buttonSecondaryIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent with attachToRoot false lets the parent's LayoutParams apply to the root,
     * while the attach itself is left to the addView below. If attachToParent is true and parent
     * is null, that addView throws NullPointerException.
     */
    @NonNull
    public static ViewHomePageTemplateTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_home_page_template_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in field order, from background to buttonSecondaryIcon. The first null one throws
     * with the resource name of its id, so each run reports only one missing view. The final cast
     * to ConstraintLayout throws ClassCastException if the root has another type.
     */
    @NonNull
    public static ViewHomePageTemplateTopBarBinding bind(@NonNull View rootView) {
        View background = ViewBindings.findChildViewById(rootView, R.id.background);
        if (background == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.background));
        }
        AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
        }
        FrameLayout layoutButtonBadge = ViewBindings.findChildViewById(rootView, R.id.layoutButtonBadge);
        if (layoutButtonBadge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutButtonBadge));
        }
        AppCompatTextView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.badge));
        }
        AppCompatImageView buttonIcon = ViewBindings.findChildViewById(rootView, R.id.buttonIcon);
        if (buttonIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonIcon));
        }
        AppCompatImageView buttonSecondaryIcon = ViewBindings.findChildViewById(rootView, R.id.buttonSecondaryIcon);
        if (buttonSecondaryIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.buttonSecondaryIcon));
        }
        return new ViewHomePageTemplateTopBarBinding((ConstraintLayout) rootView, background, title, layoutButtonBadge, badge, buttonIcon, buttonSecondaryIcon);
    }
}
