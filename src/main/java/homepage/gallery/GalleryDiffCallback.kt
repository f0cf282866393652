/*
 * Lets DiffUtil compare an old and a new GalleryItem list, with identity decided by id and
 * content by equality.
 */
package homepage.gallery

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState.GalleryItem

internal class GalleryDiffCallback(
    private val oldItems: List<GalleryItem>,
    private val newItems: List<GalleryItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Entries with an equal id count as one item.
        return oldItems[oldItemPosition].id == newItems[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun getOldListSize(): Int {
        return oldItems.size
    }
}
