/*
 * Holds a ConstraintLayout root with a toolbar, a title, a progress bar, a list and four plain
 * View sections, each in a final field. Only the constructor sets them, and getRoot returns the
 * root.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

public final class ToolbarRecyclerBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * sectionOne through sectionFour are typed only as View, so any view class is accepted and no
     * type check separates them.
     */
    @NonNull
    public final View sectionOne;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final StandardCustomToolbar toolbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View sectionTwo;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View sectionThree;

    @NonNull
    public final View sectionFour;

    /**
     * Parameter order differs from the field order. The four View sections come first, then the
     * progress bar, title, root, list and toolbar. Same-typed section arguments can be swapped
     * without any compile error.
     */
    public ToolbarRecyclerBinding(
        @NonNull View sectionOne,
        @NonNull View sectionTwo,
        @NonNull View sectionThree,
        @NonNull View sectionFour,
        @NonNull ProgressBar progressBar,
        @NonNull TextView titleText,
        @NonNull ConstraintLayout rootLayout,
        @NonNull RecyclerView recyclerView,
        @NonNull StandardCustomToolbar toolbar
    ) {
        this.rootLayout = rootLayout;
        this.sectionOne = sectionOne;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.sectionTwo = sectionTwo;
        this.recyclerView = recyclerView;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
    }

    /**
     * Returns the root passed in the seventh constructor position.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /** Inflates layout toolbar_recycler with no parent and binds its views. */
    @NonNull
    public static ToolbarRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(res.Layout.toolbar_recycler, null, false));
    }

    @NonNull
    public static ToolbarRecyclerBinding bind(@NonNull View rootView) {
        return new ToolbarRecyclerBinding(required(rootView, res.Id.sectionOne), required(rootView, res.Id.sectionTwo),
                required(rootView, res.Id.sectionThree), required(rootView, res.Id.sectionFour),
                required(rootView, res.Id.progressBar), required(rootView, res.Id.titleText),
                (ConstraintLayout) rootView, required(rootView, res.Id.recyclerView), required(rootView, res.Id.toolbar));
    }

    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
