/*
 * Forwards a click on a square before-and-after image view to the view's item callback. The item
 * and the callback are both read from the view at the moment of the click.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState;

import kotlin.jvm.functions.Function1;

public final class HorizontalSquareBeforeAfterClickListener implements View.OnClickListener {
    public final HorizontalSquareWidgetBeforeAfterImageView imageView;

    public HorizontalSquareBeforeAfterClickListener(HorizontalSquareWidgetBeforeAfterImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View itemView) {
        HorizontalSquareWidgetBeforeAfterImageView view = this.imageView;
        HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem item = view.getModel();
        // Both checks must pass before anything is called, so a click on an unbound view, or one
        // with no callback, does nothing.
        if (item != null) {
            Function1 onItemClicked = view.getItemClickListener();
            if (onItemClicked != null) {
                onItemClicked.invoke(item);
            }
        }
    }
}
