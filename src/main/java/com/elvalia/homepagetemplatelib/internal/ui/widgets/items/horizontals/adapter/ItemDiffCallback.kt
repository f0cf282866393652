/*
 * Tells DiffUtil how two item lists differ: equal ids mark the same item, and equals decides
 * whether its content changed.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

internal class ItemDiffCallback(
    private val oldItemList: List<HorizontalState.HorizontalItem>,
    private val newItemList: List<HorizontalState.HorizontalItem>
) : DiffUtil.Callback() {
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemList[oldItemPosition] == newItemList[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldItemList.size
    }

    override fun getNewListSize(): Int {
        return newItemList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldItemList[oldItemPosition]
        val new = newItemList[newItemPosition]
        // Example: an old and a new item that both have id 5 but differ in another field match
        // here, then fail the content check, so the row is rebound in place.
        return old.id == new.id
    }
}
