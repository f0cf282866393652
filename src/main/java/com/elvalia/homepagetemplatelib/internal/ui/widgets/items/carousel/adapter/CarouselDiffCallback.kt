/*
 * Lets DiffUtil compare two snapshots of carousel items: two positions hold the same item when
 * their itemId() values match, and that item is unchanged when the two items are equal.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState

internal class CarouselDiffCallback(
    val oldItemList: List<CarouselState.CarouselItem>,
    val newItemList: List<CarouselState.CarouselItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldItemList.size
    }

    override fun getNewListSize(): Int {
        return newItemList.size
    }

    /**
     * Equal ids with unequal items make DiffUtil report a change rather than a removal plus an
     * insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItemList[oldItemPosition]
        val newItem = newItemList[newItemPosition]
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItemList[oldItemPosition] == newItemList[newItemPosition]
    }
}
