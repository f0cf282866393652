/*
 * Wraps a before/after image view as a RecyclerView row and sends the view's item clicks to the
 * listener given here. The clicks pass through a forwarder that points back at this holder.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.ItemClickForwarder

internal class BeforeAfterViewHolder(
    val beforeAfterView: HorizontalSquareWidgetBeforeAfterImageView,
    itemClickListener: ItemClickForwarder?
) : RecyclerView.ViewHolder(beforeAfterView) {

    val itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = itemClickListener

    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        // This block runs after itemClickListener is initialized, because Kotlin runs initializers
        // in declaration order, so the forwarder always reads the listener as it was passed in.
        beforeAfterView.itemClickListener = (
            BeforeAfterClickForwarder(
                viewHolder = this
            )
        )
    }
}
