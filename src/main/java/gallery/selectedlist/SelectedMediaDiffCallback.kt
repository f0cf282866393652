/*
 * Compares two snapshots of selected-media view states for RecyclerView's DiffUtil. e and d return
 * the old and new list sizes. a and b both treat any two placeholders as matching; otherwise a
 * uses full equality and b compares ids.
 */
package gallery.selectedlist

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

class SelectedMediaDiffCallback(
    val oldList: List<SelectedMediaItemViewState>,
    val newList: List<SelectedMediaItemViewState>
) : DiffUtil.Callback() {

    override fun e(): Int {
        return oldList.size
    }

    override fun d(): Int {
        return newList.size
    }

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val areOldItemAndNewItemPlaceholders =
            oldList[oldItemPosition].isPlaceholder() && newList[newItemPosition].isPlaceholder()

        // Placeholders are interchangeable, so replacing one placeholder slot with another causes
        // no rebind.
        if (areOldItemAndNewItemPlaceholders) {
            return true
        }

        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val areOldItemAndNewItemPlaceholders =
            oldList[oldItemPosition].isPlaceholder() && newList[newItemPosition].isPlaceholder()

        if (areOldItemAndNewItemPlaceholders) {
            return true
        }

        return (oldList[oldItemPosition].id == newList[newItemPosition].id)
    }
}
