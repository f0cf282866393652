/*
 * Reads the holder's listener on each click instead of capturing it, so a later reassignment
 * applies; a null listener drops the click.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

// Forwards clicks from the animated view to the holder's listener.
internal class ItemClickWrapper(
    private val vh: AnimatedImageViewHolder
) : (HorizontalState.HorizontalItem) -> Unit {
    override fun invoke(p1: HorizontalState.HorizontalItem) {
        vh.itemClickListener?.invoke(p1)
    }
}
