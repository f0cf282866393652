/*
 * Holds one tool icon view and, on construction, hooks the view's clicks to its listener through
 * an ItemClickForwarder, so each bound icon reports clicks as a tool item.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState

/**
 * View based [RecyclerView.ViewHolder] implementation for tool icon items.
 */
class ToolsIconViewHolder(
    val view: ToolsWidgetIconView,
    val itemClickListener: ((ToolsState.Item) -> Unit)?,
    val toolsAdapterMode: ToolsItem
) : RecyclerView.ViewHolder(view) {
    init {
        view.setItemClickListener(ItemClickForwarder(this))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
