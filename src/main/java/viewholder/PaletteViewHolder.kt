/*
 * The hair-colour list's palette row (colours painted on the device): its binding, item and icon
 * size; a tap hands the item to the listener.
 */
package viewholder

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.haircolorlib.R
import filter.FilterItem
import ui.binding.HaircolorlibPaletteItemBinding

class PaletteViewHolder(
    val binding: HaircolorlibPaletteItemBinding,
    listener: ((FilterItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    var item: FilterItem.Palette? = null

    val imageSize: Int = binding.root.resources.getDimensionPixelSize(R.dimen.haircolorlib_edit_filter_item_img_size)

    init {
        binding.root.setOnClickListener { item?.let { listener?.invoke(it) } }
    }
}
