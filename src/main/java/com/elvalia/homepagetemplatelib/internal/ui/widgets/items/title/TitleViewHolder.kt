/*
 * Wraps a title widget view for a RecyclerView and routes clicks on it to the listener given here.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title

import androidx.recyclerview.widget.RecyclerView

internal class TitleViewHolder(
    val titleWidgetView: TitleWidgetView,
    val itemClickListener: ((TitleState) -> Unit)?
) : RecyclerView.ViewHolder(titleWidgetView) {

    init {
        // Set once, at construction, for each holder.
        titleWidgetView.itemClickListener = TitleClickForwarder(this)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
