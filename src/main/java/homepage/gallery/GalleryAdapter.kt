/*
 * Shows gallery entries in a RecyclerView, choosing for each item between a loaded image and a
 * placeholder. updateItems diffs the current list against a new one with GalleryDiffCallback,
 * sends the changes to the RecyclerView and then replaces items with the new list.
 * onCreateViewHolder inflates the item layout, checks for both image views and builds a
 * GalleryViewHolder. That holder keeps the onItemSelected value current at that moment.
 */
package homepage.gallery

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.elvalia.cosplaylib.uimodule.extensions.visible
import app.viewbinding.SquareTwoImageBinding
import coil.load
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState.GalleryItem
import com.elvalia.cosplaylib.uimodule.extensions.gone
import com.elvalia.homepagetemplatelib.internal.utils.views.WidthBasedSquareLayout

internal class GalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemSelected: ((GalleryItem) -> Unit)? = null
    val items = ArrayList<GalleryItem>()

    fun updateItems(itemList: List<GalleryItem>) {
        // The callback reads items and itemList by position, so the diff must run before items is
        // cleared.
        val diffUtil = GalleryDiffCallback(items, itemList)
        val diffResult = DiffUtil.calculateDiff(diffUtil)
        diffResult.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(itemList)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stickerHolder = holder as GalleryViewHolder
        val item = items[position]

        with(stickerHolder) {
            this.item = item
            val binding = this.binding

            when (item) {
                is GalleryItem.ImageItem -> {

                    binding.imageViewGalleryAction.gone()

                    val imageViewGalleryItem = binding.imageViewGalleryItem

                    // An item whose uri equals Uri.EMPTY shows its placeholder drawable instead of
                    // loading the uri.
                    if (item.uri == Uri.EMPTY) {
                        imageViewGalleryItem.load(item.placeholderDrawable)
                    } else {
                        imageViewGalleryItem.load(item.uri) {
                            // Requests a 300 by 300 pixel target size from Coil, so large images
                            // are decoded smaller.
                            size(300)
                        }
                    }

                }
                is GalleryItem.NativeGalleryItem -> {

                    // Native items call visible() on the action image and always show the
                    // placeholder drawable, never a uri.
                    binding.imageViewGalleryAction.visible()

                    binding.imageViewGalleryItem.load(item.placeholderDrawable)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.widget_home_page_template_gallery_item, parent, false)

        // Holds the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.imageViewGalleryAction
        val imageViewGalleryAction = ViewBindings.findChildViewById<AppCompatImageView>(itemView, missingId)
        if (imageViewGalleryAction != null) {
            missingId = R.id.imageViewGalleryItem
            val imageViewGalleryItem = ViewBindings.findChildViewById<AppCompatImageView>(itemView, missingId)
            if (imageViewGalleryItem != null) {
                // Reached only when both views exist; the inflated root must be a
                // WidthBasedSquareLayout or the cast throws ClassCastException.
                val binding = SquareTwoImageBinding(
                    itemView as WidthBasedSquareLayout,
                    imageViewGalleryAction,
                    imageViewGalleryItem
                )

                return GalleryViewHolder(
                    binding = binding,
                    listener = onItemSelected
                )
            }
        }
        // missingId names the first view that was not found.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
