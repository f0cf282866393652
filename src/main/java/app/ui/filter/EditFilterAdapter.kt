/*
 * Shows filter rows in a RecyclerView from the public items list, which callers fill and then must
 * notify the adapter about themselves. Each holder captures variantSelectedListener when it is
 * created, so assigning the listener after rows exist leaves those rows with the earlier value.
 * Binding stores the item on the holder, sets the name's opacity, the selection strokes and the
 * badges, and then loads the icon through Glide with request options shared through FilterIcons.
 */
package app.ui.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.elvalia.facelib.R
import com.elvalia.facelib.databinding.FacelibEditFilterItemBinding

class EditFilterAdapter : RecyclerView.Adapter<EditFilterViewHolder>() {

    val items = ArrayList<EditFilterData>()

    var variantSelectedListener: ((String, String) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditFilterViewHolder {
        val binding = FacelibEditFilterItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return EditFilterViewHolder(
            binding = binding,
            variantListener = variantSelectedListener
        )
    }

    override fun onBindViewHolder(holder: EditFilterViewHolder, position: Int) {

        val item = items[position]

        holder.item = item

        val context = holder.binding.root.context

        holder.binding.tvFilterName.text = item.name

        val selected = item.isSelected
        // Unselected names are dimmed to 60% opacity, and both selection strokes show or hide
        // together.
        holder.binding.tvFilterName.alpha = if (selected) 1.0f else 0.6f
        holder.binding.viewSelectedStrokeOnPrimary.visibility = if (selected) View.VISIBLE else View.GONE
        holder.binding.viewSelectedStrokeOnSurface.visibility = if (selected) View.VISIBLE else View.GONE

        holder.binding.imgVariantBadge.visibility = if (item.isVariantBadgeVisible) View.VISIBLE else View.GONE
        holder.binding.imgProBadge.visibility = if (item.isPro) View.VISIBLE else View.GONE

        // The corner radius is read from resources once and reused for all items.
        if (FilterIcons.index == 0) {
            FilterIcons.index =
                context.resources.getDimensionPixelSize(R.dimen.face_lib_edit_filter_item_img_corner)
        }

        // The request is sized to the holder's square imageSize, so Glide decodes at the displayed
        // size rather than at the source size.
        Glide.with(context)
            .load(item.icon)
            .override(holder.imageSize, holder.imageSize)
            .apply(FilterIcons.iconRequestOptions.value as RequestOptions)
            .into(holder.binding.imgFilter)
    }
}
