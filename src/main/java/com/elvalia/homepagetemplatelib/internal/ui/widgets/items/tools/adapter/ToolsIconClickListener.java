/*
 * Forwards a click on a tool icon view to the view's item callback, passing the tool item bound at
 * click time.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter;

import android.view.View;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState;

import kotlin.jvm.functions.Function1;

public final class ToolsIconClickListener implements View.OnClickListener {
    public final ToolsWidgetIconView iconView;

    public ToolsIconClickListener(ToolsWidgetIconView iconView) {
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View itemView) {
        ToolsWidgetIconView view = this.iconView;
        ToolsState.Item.Icon item = view.item;
        // Clicks on an icon with no bound tool, or with no callback set, are ignored.
        if (item != null) {
            Function1 onItemClicked = view.itemClickListener;
            if (onItemClicked != null) {
                onItemClicked.invoke(item);
            }
        }
    }
}
