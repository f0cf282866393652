/*
 * Passes each clicked item to the holder's recyclerViewItemClickListener, set at construction;
 * when that is null, nothing happens.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools

internal class HolderClickRelay(
    private val holder: BoxedToolsViewHolder,
) : (BoxedToolsState.Item) -> Unit {
    override fun invoke(item: BoxedToolsState.Item) {
        holder.recyclerViewItemClickListener?.invoke(item)
    }
}
