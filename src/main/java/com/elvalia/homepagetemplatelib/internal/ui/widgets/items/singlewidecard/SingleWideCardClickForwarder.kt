/*
 * Function object that passes a card click on to the listener held by the holder, and does nothing
 * when that listener is null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard

internal class SingleWideCardClickForwarder(
    private val holder: SingleWideCardViewHolder
) : (SingleWideCardState) -> Unit {

    override fun invoke(state: SingleWideCardState) {
        holder.itemClickListener?.invoke(state)
    }
}
