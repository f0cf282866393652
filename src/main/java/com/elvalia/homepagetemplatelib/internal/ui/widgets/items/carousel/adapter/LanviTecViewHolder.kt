/*
 * Wraps a cross-promo carousel view as a RecyclerView item and keeps the carousel's item click
 * listener on the holder rather than passing it to the view.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cosplaylib.feature.talnerix.steps.steptwo.AvatarStepClickListener
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselItemClickListener
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState

internal class LanviTecViewHolder(
    val view: CarouselWidgetLanviTecView,
    itemClickListener: CarouselItemClickListener,
) : RecyclerView.ViewHolder(view) {
    /**
     * Kept as a plain function type so code reaching the holder can invoke it.
     */
    val itemClickCallback: ((CarouselState.CarouselItem, String) -> Unit)? = itemClickListener

    init {
        // Runs after itemClickCallback is assigned, since it is declared above.
        view.setItemClickListener(AvatarStepClickListener(this, 1))
    }
    companion object {
        const val VIEW_TYPE = 0
    }
}
