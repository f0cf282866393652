/*
 * Wraps a BoxedToolsWidgetView as a RecyclerView row and routes its item clicks through
 * HolderClickRelay to recyclerViewItemClickListener, wiring the widget once when the holder is
 * created.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState.Item as BoxedToolsItem

internal class BoxedToolsViewHolder(
    val toolsWidgetView: BoxedToolsWidgetView,
    val recyclerViewItemClickListener: ((BoxedToolsItem) -> Unit)?
) : RecyclerView.ViewHolder(toolsWidgetView) {

    init {
        toolsWidgetView.setItemClickListener(HolderClickRelay(this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
