/*
 * Wraps a before/after carousel image view as a RecyclerView item and hands it the carousel's item
 * click listener once, at creation, so every later bind reuses it.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselItemClickListener

internal class BeforeAfterViewHolder(
    val view: CarouselWidgetBeforeAfterImageView,
    itemClickListener: CarouselItemClickListener,
) : RecyclerView.ViewHolder(view) {

    init {
        view.itemClickListener = itemClickListener
    }
    companion object {
        const val VIEW_TYPE = 0
    }
}
