/*
 * DiffUtil callback that compares two snapshots of the widget's items. Items count as the same
 * entry when their ids match and as unchanged only when they are equal. For example, an item whose
 * id stays the same but whose isUserPro flips is reported as a change, not as a removal plus an
 * insertion.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem as Item

internal class HorizontalSquareDiffCallback(
    private val oldItemList: List<Item>,
    private val newItemList: List<Item>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItemList[oldItemPosition]
        val newItem = newItemList[newItemPosition]
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItemList[oldItemPosition]
        val newItem = newItemList[newItemPosition]
        // Uses the Item's equals, so every property it compares, including isPro, isUserPro and
        // the media states, can trigger a rebind.
        return oldItem == newItem
    }

    override fun getNewListSize(): Int {
        return newItemList.size
    }

    override fun getOldListSize(): Int {
        return oldItemList.size
    }
}
