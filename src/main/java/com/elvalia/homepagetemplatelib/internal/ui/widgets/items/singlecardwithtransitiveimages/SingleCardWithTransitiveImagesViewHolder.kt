/*
 * Wraps a SingleCardWithTransitiveImagesWidgetView as a RecyclerView row and hands its card clicks
 * to the adapter's listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages

import androidx.recyclerview.widget.RecyclerView

internal class SingleCardWithTransitiveImagesViewHolder(
    val view: SingleCardWithTransitiveImagesWidgetView,
    val itemClickListener: ((SingleCardItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {
    init {
        view.setItemClickListener { item -> itemClickListener?.invoke(item) }
    }
}
