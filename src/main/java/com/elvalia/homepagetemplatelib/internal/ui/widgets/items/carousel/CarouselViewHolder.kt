/*
 * View holder that wraps one CarouselWidgetView and routes that view's item clicks to its own
 * itemClickListener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

import androidx.recyclerview.widget.RecyclerView

internal class CarouselViewHolder(
    val carouselWidgetView: CarouselWidgetView,
    val itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)?
) : RecyclerView.ViewHolder(carouselWidgetView) {

    /**
     * Constructor properties are assigned before init runs, so the forwarder already sees
     * itemClickListener.
     */
    init {
        carouselWidgetView.setItemClickListener(ViewHolderItemClickListener(this))
    }
}
