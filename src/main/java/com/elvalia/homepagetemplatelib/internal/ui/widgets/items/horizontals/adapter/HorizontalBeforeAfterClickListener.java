/*
 * Forwards a click on a before-and-after image view to that view's item callback. It reads the
 * view's item and callback fields at click time, so an item bound later is the one that gets
 * reported.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState;

import kotlin.jvm.functions.Function1;

public final class HorizontalBeforeAfterClickListener implements View.OnClickListener {
    public final HorizontalWidgetBeforeAfterImageView imageView;

    public HorizontalBeforeAfterClickListener(HorizontalWidgetBeforeAfterImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View itemView) {
        HorizontalWidgetBeforeAfterImageView view = this.imageView;
        HorizontalState.HorizontalItem.BeforeAfterImageItem item = view.getItemModel();
        // Nothing happens while no item is bound or no callback is set.
        if (item != null) {
            Function1 onItemClicked = view.getItemClickListener();
            if (onItemClicked != null) {
                onItemClicked.invoke(item);
            }
        }
    }
}
