/*
 * Forwards a carousel click to the given view holder's listener, read at call time, and does
 * nothing when that listener is null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

internal class ViewHolderItemClickListener(private val viewHolder: CarouselViewHolder) :
    (CarouselState.CarouselItem, String) -> Unit {

    override fun invoke(carouselItem: CarouselState.CarouselItem, viewKey: String) {
        viewHolder.itemClickListener?.invoke(carouselItem, viewKey)
    }

}
