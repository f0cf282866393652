/*
 * Looks up the holder's listener on every click instead of storing it, so the holder stays its
 * single owner; a null listener drops the click.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

// Forwards clicks from the before/after view to the holder's listener.
internal class ClickActionHandler(
    private val vh: BeforeAfterViewHolder
) : (HorizontalState.HorizontalItem) -> Unit {
    override fun invoke(p1: HorizontalState.HorizontalItem) {
        vh.itemClickListener?.invoke(p1)
    }
}
