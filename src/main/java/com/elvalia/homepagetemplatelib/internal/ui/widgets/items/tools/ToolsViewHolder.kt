/*
 * Wraps a ToolsWidgetView as a RecyclerView holder and, once at construction, routes its item
 * clicks through an ItemClickForwarder to the listener given here, which may be null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools

import androidx.recyclerview.widget.RecyclerView

class ToolsViewHolder(
    val toolsWidgetView: ToolsWidgetView,
    val itemClickListener: ((ToolsState.Item) -> Unit)?
) : RecyclerView.ViewHolder(toolsWidgetView) {

    init {
        toolsWidgetView.setItemClickListener(ItemClickForwarder(this))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
