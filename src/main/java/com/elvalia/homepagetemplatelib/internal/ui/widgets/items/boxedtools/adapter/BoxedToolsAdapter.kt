/*
 * Shows a list of boxed-tool items in a RecyclerView. getItemViewType maps every item to the icon
 * view type, and onCreateViewHolder builds a BoxedToolsViewHolder around a new
 * BoxedToolsWidgetIconView. onBindViewHolder then gives the view the item at that position and
 * starts its image loading.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsClickRelay
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState

/**
 * Simple Recycler view adapter for [BoxedToolsWidgetIconView] views.
 */
internal class BoxedToolsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<BoxedToolsState.Item>()

    /**
     * Read only when a holder is created, so setting it later leaves holders that already exist
     * with the old value.
     */
    var itemClickListener: ((BoxedToolsState.Item) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_VIEW_ICON -> {
                return BoxedToolsViewHolder(
                    view = BoxedToolsWidgetIconView(parent.context),
                    clickRelay = itemClickListener as BoxedToolsClickRelay?
                )
            }
            else -> {
                throw IllegalStateException("Can not handle this view type $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BoxedToolsViewHolder) {
            // The cast holds because getItemViewType gives icons the only view type that builds a
            // BoxedToolsViewHolder.
            val item = items[position] as BoxedToolsState.Item.Icon
            with(holder.view) {
                this.item = item
                startLoadingImages()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BoxedToolsState.Item.Icon -> TYPE_VIEW_ICON
        }
    }

    companion object {
        private const val TYPE_VIEW_ICON = 1
    }
}
