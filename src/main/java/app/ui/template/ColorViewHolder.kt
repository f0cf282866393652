/*
 * Holds one color swatch row: the binding to draw into, the bound ColorItem, and the pixel sizes
 * for normal and selected swatches, read once from dimension resources when the holder is built.
 * Clicks on the row root go to a TemplateClickListener that is given the holder itself.
 */
package app.ui.template

import androidx.recyclerview.widget.RecyclerView
import app.palette.ColorItem
import com.elvalia.haircolorlib.R
import ui.binding.ImageOverlayBinding

class ColorViewHolder(
    val binding: ImageOverlayBinding,
    val listener: ((ColorItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.rootView) {

    var item: ColorItem? = null
    val  normalSize: Int
    val selectedSize: Int

    init {
        normalSize = binding.rootView.resources.getDimensionPixelSize(R.dimen.haircolorlib_color_item_size)
        selectedSize = binding.rootView.resources.getDimensionPixelSize(R.dimen.haircolorlib_color_item_selected_size)

        binding.rootView.setOnClickListener(TemplateClickListener(this))
    }

    companion object {
        const val viewType = 0
    }
}
