/*
 * Forwards a click on a static image item to the listener its view holder holds, and drops the
 * click when that listener is null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState

internal class StaticImageClickForwarder(
    private val viewHolder: StaticImageViewHolder
) : (HorizontalSquareState.HorizontalSquareItem) -> Unit {

    override fun invoke(horizontalSquareItem: HorizontalSquareState.HorizontalSquareItem) {
        viewHolder.itemClickListener?.invoke(horizontalSquareItem)
    }
}
