/*
 * Routes a click from one of two kinds of container to that container's own callback. The kind
 * number fixed at construction chooses the path.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.elvalia.facelib.ui.views.loading.EditLoadingView;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Shared click listener: kind 0 handles an animated square item, any other kind an {@link EditLoadingView}.
 */
public final class HorizontalSquareClickListener implements View.OnClickListener {
    public final int kind;
    public final ViewGroup container;

    public HorizontalSquareClickListener(ViewGroup container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public final void onClick(View itemView) {
        // The kind decides the cast, so the container must match it. Kind 0 needs a
        // HorizontalSquareWidgetAnimatedImageView and any other kind needs an EditLoadingView, or
        // the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                {
                    HorizontalSquareWidgetAnimatedImageView view = (HorizontalSquareWidgetAnimatedImageView) this.container;
                    HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem item = view.item;
                    // If no item is bound or no callback is set, the click is dropped silently.
                    // Otherwise the item read at click time is passed on.
                    if (item != null) {
                        Function1 onItemClicked = view.itemClickListener;
                        if (onItemClicked != null) {
                            onItemClicked.invoke(item);
                        }
                    }
                    return;
                }
            default:
                {
                    // This path passes no item and only runs the no-argument callback (the loading
                    // view's cancel) when one has been set.
                    Function0<Unit> onClicked = ((EditLoadingView) this.container).getOnCancelClicked();
                    if (onClicked != null) {
                        onClicked.invoke();
                    }
                    return;
                }
        }
    }
}
