/*
 * Shows filter entries in a RecyclerView, with one row layout for each FilterItem subtype.
 * getItemViewType maps each item to a code, onCreateViewHolder inflates the binding for that code,
 * and onBindViewHolder fills the holder from the item at the same position. Icon and palette rows
 * share selection styling and a square Glide image load. Divider rows need no binding work.
 */
package filter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import haircolorlib.R
import ui.binding.HaircolorlibDividerItemBinding
import ui.binding.HaircolorlibFilterItemBinding
import ui.binding.HaircolorlibPaletteItemBinding
import viewholder.DividerViewHolder
import viewholder.FilterIconViewHolder
import viewholder.PaletteViewHolder

class FilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers can change this list freely, and the adapter never notifies itself. Whoever edits it
     * must tell RecyclerView, for example by dispatching a DiffUtil result built with
     * FilterDiffCallback.
     */
    val items = ArrayList<FilterItem>()

    /**
     * The listener is read only when a holder is created and is handed to that holder. A listener
     * assigned later reaches only holders created after that point.
     */
    var onItemClickListener: ((FilterItem) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    /**
     * Codes 1, 2 and 3 must match the branches in onCreateViewHolder. The when needs no else
     * branch because FilterItem is sealed.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is FilterItem.Icon -> 1
            is FilterItem.Divider -> 2
            is FilterItem.Palette -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type, which came from the view type, decides the cast, so the item at
        // position must be the matching subtype.
        when (holder) {
            is FilterIconViewHolder -> {
                val item = items[position] as FilterItem.Icon
                holder.item = item
                // For example, isSelected=true picks HaircolorlibSelectedFilterItemFont and shows
                // both stroke views.
                val textAppearance = when (item.isSelected) {
                    false -> R.style.HaircolorlibUnselectedFilterItemFont
                    true -> R.style.HaircolorlibSelectedFilterItemFont
                }
                with(holder.binding) {
                    tvFilterName.text = item.name
                    tvFilterName.setTextAppearance(textAppearance)
                    viewSelectedStrokeOnPrimary.isVisible = item.isSelected
                    viewSelectedStrokeOnSurface.isVisible = item.isSelected
                    imgProBadge.isVisible = item.isPro
                    // Width and height are both forced to holder.imageSize, so the image is
                    // decoded square.
                    val request = Glide.with(root.context)
                        .load(item.icon)
                        .override(holder.imageSize, holder.imageSize)
                    val context = root.context
                    // Corner radius is read once and shared by the image request options
                    if (RequestOptionsHolder.counter == 0) {
                        // Zero means the shared radius has not been set yet. The first row bound,
                        // in either branch, fills it from resources, and every later row reuses
                        // that value.
                        RequestOptionsHolder.counter = context.resources
                            .getDimensionPixelSize(R.dimen.haircolorlib_edit_filter_item_img_corner)
                    }
                    request.apply(RequestOptionsHolder.options.value as RequestOptions).into(imgFilter)
                }
            }

            is PaletteViewHolder -> {
                val item = items[position] as FilterItem.Palette
                holder.item = item
                val textAppearance = when (item.isSelected) {
                    false -> R.style.HaircolorlibUnselectedFilterItemFont
                    true -> R.style.HaircolorlibSelectedFilterItemFont
                }
                with(holder.binding) {
                    // Palette names are string resource ids, so setText(Int) looks them up, unlike
                    // the plain String used for icon names.
                    tvFilterName.setText(item.name)
                    tvFilterName.setTextAppearance(textAppearance)
                    viewSelectedStrokeOnPrimary.isVisible = item.isSelected
                    viewSelectedStrokeOnSurface.isVisible = item.isSelected
                    val request = Glide.with(root.context)
                        .load(item.icon)
                        .override(holder.imageSize, holder.imageSize)
                    val context = root.context
                    if (RequestOptionsHolder.counter == 0) {
                        RequestOptionsHolder.counter = context.resources
                            .getDimensionPixelSize(R.dimen.haircolorlib_edit_filter_item_img_corner)
                    }
                    request.apply(RequestOptionsHolder.options.value as RequestOptions).into(imgFilter)
                }
            }

            is DividerViewHolder -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any code outside 1 to 3 throws IllegalStateException. That can only happen if
        // getItemViewType returns a code with no branch here.
        return when (viewType) {
            1 ->
                FilterIconViewHolder(
                    HaircolorlibFilterItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onItemClickListener
                )

            2 ->
                DividerViewHolder(
                    HaircolorlibDividerItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

            3 ->
                PaletteViewHolder(
                    HaircolorlibPaletteItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onItemClickListener
                )

            else -> throw IllegalStateException("View type not found $viewType")
        }
    }
}
