/*
 * Relays a clicked item to the holder's listener, and does nothing when that listener is null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools

class ItemClickForwarder(private val holder: ToolsViewHolder) : (ToolsState.Item) -> Unit {
    override fun invoke(item: ToolsState.Item) {
        holder.itemClickListener?.invoke(item)
    }
}
