/*
 * Holds one filter row's binding, its bound item and its icon size, and at creation attaches a
 * click listener built from itself.
 */
package app.ui.filter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.facelib.R
import com.elvalia.facelib.databinding.FacelibEditFilterItemBinding

class EditFilterViewHolder(
    val binding: FacelibEditFilterItemBinding,
    val variantListener: ((String, String) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    var item: EditFilterData? = null

    val imageSize: Int

    init {
        // Read once per holder and reused on every bind.
        imageSize =
            binding.root.resources.getDimensionPixelSize(R.dimen.face_lib_edit_filter_item_img_size)
        binding.root.setOnClickListener(FilterClickListener(this))
    }
}
