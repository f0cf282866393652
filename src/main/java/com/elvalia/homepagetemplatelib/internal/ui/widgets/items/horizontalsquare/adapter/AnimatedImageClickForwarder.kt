/*
 * Forwards a click on an animated image item to the listener its view holder holds, and drops the
 * click when that listener is null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState

internal class AnimatedImageClickForwarder(
    private val viewHolder: AnimatedImageViewHolder
) : (HorizontalSquareState.HorizontalSquareItem) -> Unit {

    override fun invoke(horizontalSquareItem: HorizontalSquareState.HorizontalSquareItem) {
        viewHolder.itemClickListener?.invoke(horizontalSquareItem)
    }
}
