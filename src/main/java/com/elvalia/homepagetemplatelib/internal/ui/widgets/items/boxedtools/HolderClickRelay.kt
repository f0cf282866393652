/*
 * Passes each clicked item to the holder's recyclerViewItemClickListener, set at construction;
 * when that is null, nothing happens.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools

class HolderClickRelay(
    private val holder: BoxedToolsViewHolder,
) : (BoxedToolsState.BoxedToolsItem) -> Unit {
    override fun invoke(item: BoxedToolsState.BoxedToolsItem) {
        holder.recyclerViewItemClickListener?.invoke(item)
    }
}
