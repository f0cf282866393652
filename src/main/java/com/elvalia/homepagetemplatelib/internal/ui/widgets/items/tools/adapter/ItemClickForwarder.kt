/*
 * Relays icon clicks to the holder's listener, read at click time; a null listener drops the
 * click.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState

/**
 * Forwards item click events.
 */
class ItemClickForwarder(private val holder: ToolsIconViewHolder) :
    (ToolsState.Item.Icon) -> Unit {
    override fun invoke(item: ToolsState.Item.Icon) {
        holder.itemClickListener?.invoke(item)
    }
}
