/*
 * View binding for fragment_home_page_template.xml, written like the hand-written bindings in app.viewbinding.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionView;
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetsView;

import com.elvalia.homepagetemplatelib.R;

/**
 * Binds the four views of the template screen under a ConstraintLayout root. There is no inflate,
 * so bind is the only way in and receives a root that is already inflated.
 */
public final class FragmentHomePageTemplateBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final TopBarView topBar;

    @NonNull
    public final WidgetsView widgets;

    @NonNull
    public final FloatingActionView floatingAction;

    /**
     * Private: only bind calls it, after each of the four views has been found.
     */
    private FragmentHomePageTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull View background, @NonNull TopBarView topBar, @NonNull WidgetsView widgets, @NonNull FloatingActionView floatingAction) {
        this.rootView = rootView;
        this.background = background;
        this.topBar = topBar;
        this.widgets = widgets;
        this.floatingAction = floatingAction;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up background, topBar, widgets and floatingAction in that order and stops at the first
     * one missing, so if both widgets and floatingAction are absent the message names widgets.
     */
    @NonNull
    public static FragmentHomePageTemplateBinding bind(@NonNull View rootView) {
        // background is kept as a plain View, so any view class under that id passes. The three
        // later lookups take their classes from the variable types and throw ClassCastException if
        // the layout uses another class.
        View background = ViewBindings.findChildViewById(rootView, R.id.background);
        if (background == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.background));
        }
        TopBarView topBar = ViewBindings.findChildViewById(rootView, R.id.topBar);
        if (topBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topBar));
        }
        WidgetsView widgets = ViewBindings.findChildViewById(rootView, R.id.widgets);
        if (widgets == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.widgets));
        }
        FloatingActionView floatingAction = ViewBindings.findChildViewById(rootView, R.id.floatingAction);
        if (floatingAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.floatingAction));
        }
        // This cast requires the inflated layout's root to be a ConstraintLayout.
        return new FragmentHomePageTemplateBinding((ConstraintLayout) rootView, background, topBar, widgets, floatingAction);
    }
}
