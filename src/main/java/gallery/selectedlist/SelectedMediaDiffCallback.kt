/*
 * Compares two snapshots of selected-media view states for RecyclerView's DiffUtil. Both checks
 * treat any two placeholders as matching; otherwise areContentsTheSame uses full equality and
 * areItemsTheSame compares ids.
 */
package gallery.selectedlist

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

class SelectedMediaDiffCallback(
    val oldList: List<SelectedMediaItemViewState>,
    val newList: List<SelectedMediaItemViewState>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val areOldItemAndNewItemPlaceholders =
            oldList[oldItemPosition].isEmpty() && newList[newItemPosition].isEmpty()

        // Placeholders are interchangeable, so replacing one placeholder slot with another causes
        // no rebind.
        if (areOldItemAndNewItemPlaceholders) {
            return true
        }

        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val areOldItemAndNewItemPlaceholders =
            oldList[oldItemPosition].isEmpty() && newList[newItemPosition].isEmpty()

        if (areOldItemAndNewItemPlaceholders) {
            return true
        }

        return (oldList[oldItemPosition].id == newList[newItemPosition].id)
    }
}
