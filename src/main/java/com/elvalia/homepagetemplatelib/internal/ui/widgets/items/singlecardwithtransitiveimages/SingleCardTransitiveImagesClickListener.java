/*
 * Passes the item of a transitive images card to the view's item callback when the card is
 * clicked. The item is reached through the widget currently bound to the view.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.Widget;

import kotlin.jvm.functions.Function1;

public final class SingleCardTransitiveImagesClickListener implements View.OnClickListener {
    public final SingleCardWithTransitiveImagesWidgetView imageView;

    public SingleCardTransitiveImagesClickListener(SingleCardWithTransitiveImagesWidgetView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View itemView) {
        SingleCardWithTransitiveImagesWidgetView view = this.imageView;
        Widget.SingleCardWithTransitiveImagesWidget widget = view.getWidgetState();
        // There are two null levels: a widget may be missing, or a widget may have no item. Either
        // case, or a missing callback, drops the click.
        if (widget != null) {
            SingleCardItem item = widget.getState();
            if (item != null) {
                Function1 onItemClicked = view.itemClickListener;
                if (onItemClicked != null) {
                    onItemClicked.invoke(item);
                }
            }
        }
    }
}
