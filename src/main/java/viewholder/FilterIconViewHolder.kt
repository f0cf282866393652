/*
 * A hair-colour filter row: its binding, the item bound to it and its icon size; a tap hands the
 * item to the listener.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.haircolorlib.R
import filter.FilterItem
import ui.binding.HaircolorlibFilterItemBinding

class FilterIconViewHolder(
    val binding: HaircolorlibFilterItemBinding,
    listener: ((FilterItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    var item: FilterItem.Icon? = null

    val imageSize: Int = binding.root.resources.getDimensionPixelSize(R.dimen.haircolorlib_edit_filter_item_img_size)

    init {
        binding.root.setOnClickListener { item?.let { listener?.invoke(it) } }
    }
}
