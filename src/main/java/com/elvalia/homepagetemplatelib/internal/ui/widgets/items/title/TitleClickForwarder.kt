/*
 * Relays title clicks to the owning view holder's listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title

internal class TitleClickForwarder(private val viewHolder: TitleViewHolder) :
    (TitleState) -> Unit {

    override fun invoke(titleState: TitleState) {
        // Does nothing when that listener is null.
        viewHolder.itemClickListener?.invoke(titleState)
    }
}
