/*
 * Holds an inflated native ad card binding and uses its root view as the RecyclerView item view.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import databinding.WidgetHomePageTemplateCarouselItemNativeAdBinding

internal class BindingViewHolder(
    val binding: WidgetHomePageTemplateCarouselItemNativeAdBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val VIEW_TYPE = 0
    }
}
