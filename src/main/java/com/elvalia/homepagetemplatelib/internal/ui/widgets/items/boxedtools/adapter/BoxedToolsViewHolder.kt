/*
 * Wraps one BoxedToolsWidgetIconView and, on creation, gives the view a kind 0 forwarder that
 * passes each clicked icon item to itemClickCallback, the relay given at construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsClickRelay
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState

/**
 * View holder for the [BoxedToolsWidgetIconView] view.
 */
internal class BoxedToolsViewHolder(
    val view: BoxedToolsWidgetIconView,
    clickRelay: BoxedToolsClickRelay?
) : RecyclerView.ViewHolder(view) {

    val itemClickCallback: ((BoxedToolsState.Item) -> Unit)? = clickRelay

    init {
        view.setItemClickListener(
            BoxedToolsEventForwarder(this, 0)
        )
    }
}
