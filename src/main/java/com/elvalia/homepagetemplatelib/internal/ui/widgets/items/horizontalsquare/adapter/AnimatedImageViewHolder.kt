/*
 * Wraps an animated image view as a RecyclerView row and sends the view's item clicks to the
 * listener given here. The clicks pass through a forwarder that points back at this holder.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.ItemClickForwarder

internal class AnimatedImageViewHolder(
    val animatedView: HorizontalSquareWidgetAnimatedImageView,
    itemClickListener: ItemClickForwarder?
) : RecyclerView.ViewHolder(animatedView) {

    val itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = itemClickListener

    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        // This block runs after the property above is set, because Kotlin runs initializers in
        // declaration order, so the forwarder always finds the listener in place.
        animatedView.setItemClickListener(AnimatedImageClickForwarder(viewHolder = this))
    }
}
