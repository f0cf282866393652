/*
 * Holds a ConstraintLayout root with a toolbar, a title, a list, a progress bar and four plain
 * View sections as final fields. The constructor is the only writer, and getRoot returns the root.
 */
package app.databinding2;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar;

public final class ToolbarListBinding implements ViewBinding {
    /** Layout root. */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The four section fields are plain View, so the compiler cannot tell them apart when they are
     * passed in.
     */
    @NonNull
    public final View sectionOne;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final StandardCustomToolbar toolbar;

    @NonNull
    public final View sectionTwo;

    @NonNull
    public final View sectionThree;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View sectionFour;

    /**
     * Parameters run sections first, then progress bar, title, root, list and toolbar, which is
     * not the field order. Swapping two View arguments compiles silently.
     */
    public ToolbarListBinding(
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
        // The field order differs from the parameter order, but each assignment matches its own
        // parameter by name, so only the call site's order matters.
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.sectionFour = sectionFour;
    }

    /**
     * Returns the root given as the seventh argument.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
