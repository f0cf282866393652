/*
 * Compares two filter lists item by item for DiffUtil.
 */
package app.ui.filter

import androidx.recyclerview.widget.DiffUtil

class EditFilterDiffCallback(
    val oldList: List<EditFilterData>,
    val newList: List<EditFilterData>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Identity needs both the id and the selected variant to match, so a variant change is
        // reported as a removal plus an insertion, not as an update.
        return old.id == new.id && old.selectedVariantId == new.selectedVariantId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses data-class equality over every field.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }
}
