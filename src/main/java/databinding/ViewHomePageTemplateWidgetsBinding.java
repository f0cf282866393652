/*
 * View binding for view_home_page_template_widgets.xml, written like the hand-written bindings in app.viewbinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.homepagetemplatelib.R;

/**
 * Binds the widgets layout, whose ConstraintLayout root holds a single RecyclerView for the widget
 * items. inflate creates the layout and calls bind. bind throws a NullPointerException naming the
 * id if the RecyclerView is absent, and otherwise wraps both views.
 */
public final class ViewHomePageTemplateWidgetsBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewWidgetItems;

    private ViewHomePageTemplateWidgetsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerViewWidgetItems) {
        this.rootView = rootView;
        this.recyclerViewWidgetItems = recyclerViewWidgetItems;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must not be null. The view is inflated detached, so parent
     * only lends its LayoutParams, and is then added explicitly.
     */
    @NonNull
    public static ViewHomePageTemplateWidgetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_home_page_template_widgets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout for the cast to succeed. The child must be a
     * RecyclerView, or the assignment fails with ClassCastException instead of the
     * NullPointerException.
     */
    @NonNull
    public static ViewHomePageTemplateWidgetsBinding bind(@NonNull View rootView) {
        RecyclerView recyclerViewWidgetItems = ViewBindings.findChildViewById(rootView, R.id.recyclerViewWidgetItems);
        if (recyclerViewWidgetItems == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerViewWidgetItems));
        }
        return new ViewHomePageTemplateWidgetsBinding((ConstraintLayout) rootView, recyclerViewWidgetItems);
    }
}
