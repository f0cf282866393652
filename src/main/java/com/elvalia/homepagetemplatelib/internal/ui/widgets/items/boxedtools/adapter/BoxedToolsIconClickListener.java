/*
 * Routes a click on a boxed tools icon view to that view's item click callback, passing the icon
 * item the view currently holds.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.adapter;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState;

import kotlin.jvm.functions.Function1;

public final class BoxedToolsIconClickListener implements View.OnClickListener {
    public final BoxedToolsWidgetIconView iconView;

    public BoxedToolsIconClickListener(BoxedToolsWidgetIconView boxedToolsWidgetIconView) {
        this.iconView = boxedToolsWidgetIconView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BoxedToolsState.Item.Icon boxedToolsIcon = this.iconView.item;
        // Nothing happens when no item is bound or no callback is set; both are read from the view
        // at click time, so rebinding takes effect without a new listener.
        if (boxedToolsIcon != null) {
            Function1 oneArgCallback = this.iconView.itemClickListener;
            if (oneArgCallback != null) {
                oneArgCallback.invoke(boxedToolsIcon);
            }
        }
    }
}
