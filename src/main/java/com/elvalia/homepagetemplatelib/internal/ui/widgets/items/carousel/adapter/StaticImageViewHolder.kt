package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselItemClickListener

/**
 * Wraps a static carousel image view as a RecyclerView item and hands it the carousel's item click
 * listener once, at creation, so every later bind reuses it.
 */
internal class StaticImageViewHolder(
    val view: CarouselWidgetStaticImageView,
    itemClickListener: CarouselItemClickListener,
) : RecyclerView.ViewHolder(view) {

    init {
        view.setItemClickListener(itemClickListener)
    }
    companion object {
        const val VIEW_TYPE = 0
    }
}
