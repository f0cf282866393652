/*
 * RecyclerView holder that wraps one wide card view. At construction it routes the view's clicks
 * through a forwarder to the optional listener given here, and a null listener means clicks are
 * dropped.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard

import androidx.recyclerview.widget.RecyclerView

internal class SingleWideCardViewHolder constructor(
    val singleWideCardWidgetView: SingleWideCardWidgetView,
    val itemClickListener: ((SingleWideCardState) -> Unit)?
) : RecyclerView.ViewHolder(singleWideCardWidgetView) {

    init {
        singleWideCardWidgetView.setItemClickListener(SingleWideCardClickForwarder(this))
    }

    companion object {
        const val viewType = 0
    }
}
