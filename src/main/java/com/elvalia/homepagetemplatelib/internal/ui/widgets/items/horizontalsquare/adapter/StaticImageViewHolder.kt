/*
 * Wraps a static image view as a RecyclerView row and sends the view's item clicks to the listener
 * given here. The clicks pass through a forwarder that points back at this holder.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.ItemClickForwarder

internal class StaticImageViewHolder(
    val staticView: HorizontalSquareWidgetStaticImageView,
    itemClickListener: ItemClickForwarder?
) : RecyclerView.ViewHolder(staticView) {

    val itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = itemClickListener

    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        // This block runs after the listener property is set, because Kotlin runs initializers in
        // declaration order.
        staticView.setItemClickListener(StaticImageClickForwarder(viewHolder = this))
    }
}
