/*
 * Wraps a HorizontalWidgetView as a RecyclerView row and routes the widget's item clicks to the
 * listener given at construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for horizontal item
 */
internal class HorizontalViewHolder(
    val widget: HorizontalWidgetView,
    val itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)?,
) : RecyclerView.ViewHolder(widget) {

    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        // Clicks reach itemClickListener through kind 0, and a null listener ignores them.
        widget.setItemClickListener(ClickOrDeleteAction(this, kind = 0))
    }
}
