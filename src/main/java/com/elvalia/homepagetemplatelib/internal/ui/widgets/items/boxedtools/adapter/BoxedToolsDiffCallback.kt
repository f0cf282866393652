/*
 * Compares two item lists for DiffUtil: items count as the same entry when their ids match, and as
 * unchanged when they are equal.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState

/**
 * Diff callback to update for diff items in recycler view adapters.
 */
internal class BoxedToolsDiffCallback(
    private val oldItems: List<BoxedToolsState.Item>,
    private val newItems: List<BoxedToolsState.Item>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.id == newItem.id
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // Icon is a data class, since the loader calls copy on it, so this compares all fields. An
        // icon whose images have since loaded differs and is rebound even though its id is
        // unchanged.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
