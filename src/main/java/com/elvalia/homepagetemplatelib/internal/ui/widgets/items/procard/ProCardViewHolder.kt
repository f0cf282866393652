/*
 * Wraps a ProCardWidgetView as a RecyclerView holder and routes the view's item clicks to the
 * optional itemClickCallback at creation. A null callback turns clicks into no-ops.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard

import androidx.recyclerview.widget.RecyclerView

internal class ProCardViewHolder(
    val proCardWidgetView: ProCardWidgetView,
    val itemClickCallback: ((ProCardState) -> Unit)?
) : RecyclerView.ViewHolder(proCardWidgetView) {

    init {
        proCardWidgetView.itemClickListener = { itemState ->
            itemClickCallback?.invoke(itemState)
        }
    }

    companion object {

        const val DEFAULT_VIEW_TYPE = 0
    }
}
