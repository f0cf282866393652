/*
 * Bundles a constraint-layout root, an inner constraint layout, a RecyclerView and title, subtitle
 * and action text views, so a section header and its list are reached through one object. All six
 * references are final and set only here. getRoot returns the outer layout for attaching.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding of recycler view with three texts.
 */
public final class RecyclerActionTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A second ConstraintLayout, separate from rootView. getRoot never returns it.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * The third text view, kept alongside titleText and subtitleText.
     */
    @NonNull
    public final AppCompatTextView actionText;

    public RecyclerActionTextBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ConstraintLayout contentLayout,
            @NonNull final RecyclerView recyclerView,
            @NonNull final AppCompatTextView titleText,
            @NonNull final AppCompatTextView subtitleText,
            @NonNull final AppCompatTextView actionText) {
        // Assigned in the same order as the parameters. The @NonNull annotations are not checked,
        // so a null is stored and fails only when used.
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
