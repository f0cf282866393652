/*
 * View binding for widget_home_page_template_horizontal_square.xml, written like the hand-written bindings in app.viewbinding.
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
 * Built only through bind, whose lookup guarantees that recyclerViewHorizontalSquare is present
 * before an instance exists.
 */
public final class WidgetHomePageTemplateHorizontalSquareBinding implements ViewBinding {

    /**
     * getRoot returns this field typed as ConstraintLayout rather than the plain View that
     * ViewBinding declares.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewHorizontalSquare;

    private WidgetHomePageTemplateHorizontalSquareBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerViewHorizontalSquare) {
        this.rootView = rootView;
        this.recyclerViewHorizontalSquare = recyclerViewHorizontalSquare;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetHomePageTemplateHorizontalSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, and
        // bind needs that root for its lookup and cast.
        View root = inflater.inflate(R.layout.widget_home_page_template_horizontal_square, parent, false);
        // A null parent is allowed only when attachToParent is false; with true, addView is called
        // on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetHomePageTemplateHorizontalSquareBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's children for the id and returns null when no view
        // has it.
        RecyclerView recyclerViewHorizontalSquare = ViewBindings.findChildViewById(rootView, R.id.recyclerViewHorizontalSquare);
        if (recyclerViewHorizontalSquare == null) {
            // The message names the id's resource, so a layout missing the list fails at binding
            // time rather than at first use.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerViewHorizontalSquare));
        }
        // The cast expects the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        return new WidgetHomePageTemplateHorizontalSquareBinding((ConstraintLayout) rootView, recyclerViewHorizontalSquare);
    }
}
