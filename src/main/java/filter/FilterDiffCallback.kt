/*
 * Compares two filter lists for DiffUtil. Items count as the same when their ids match, and as
 * unchanged when the data classes are equal in every field.
 */
package filter

import androidx.recyclerview.widget.DiffUtil

class FilterDiffCallback(
    val oldList: List<FilterItem>,
    val newList: List<FilterItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        // All palettes left with the default id count as the same item.
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
