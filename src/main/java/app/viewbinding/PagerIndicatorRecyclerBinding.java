/*
 * Bundles a constraint-layout root with a ScrollingPagerIndicator and a RecyclerView, so both can
 * be reached through one object. All three references are final and set only in the constructor.
 * getRoot supplies the outer layout for attaching to a parent.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * A view binding of pager indicator + recycler view.
 */
public final class PagerIndicatorRecyclerBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Held next to recyclerView so both live on the same binding instance.
     */
    @NonNull
    public final ScrollingPagerIndicator pagerIndicator;

    @NonNull
    public final RecyclerView recyclerView;

    public PagerIndicatorRecyclerBinding(
            @NonNull final ConstraintLayout rootView,
            @NonNull final ScrollingPagerIndicator pagerIndicator,
            @NonNull final RecyclerView recyclerView) {
        // The arguments are assigned in declaration order, and no validation runs.
        this.rootView = rootView;
        this.pagerIndicator = pagerIndicator;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
