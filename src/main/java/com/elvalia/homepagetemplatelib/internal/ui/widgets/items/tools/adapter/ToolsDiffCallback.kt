/*
 * Compares an old and a new list of tool items for DiffUtil: identity is the id alone, while
 * content uses the item's full equals. So an item that keeps its id but changes any field is
 * reported as changed in place, not removed and reinserted.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState

/**
 * [DiffUtil.Callback] implementation for tool item list.
 *
 * Two instances of [ToolsState.Item] are the same item when their ids are equal,
 * and have the same contents when the items are equal.
 */
class ToolsDiffCallback(
    private val oldItemList: List<ToolsState.Item>,
    private val newItemList: List<ToolsState.Item>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItemList.size

    override fun getNewListSize() = newItemList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemList[oldItemPosition].id == newItemList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only asked for pairs already matched by id.
        return oldItemList[oldItemPosition] == newItemList[newItemPosition]
    }
}
