/*
 * Shows the chosen media as a RecyclerView list in which each row is either a placeholder drawable
 * or a Glide-loaded thumbnail with a remove button. Callers fill the public items list.
 * onBindViewHolder passes each entry to updateViewHolder, which stores it on the holder and picks
 * the placeholder or image branch. A tap on a row's remove button reports that holder's current
 * state through onItemClick.
 */
package gallery.selectedlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import gallery.R

class SelectedMediaAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers edit this list directly, and the adapter never notifies itself of changes, so
     * callers must dispatch the updates after editing it.
     */
    val items = ArrayList<SelectedMediaItemViewState>()

    /**
     * Read only when a view holder is created and copied into it, so it must be set before rows
     * are first laid out; later assignments reach only holders created afterwards.
     */
    var onItemClick: ((SelectedMediaItemViewState) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectedMediaViewHolder.from(parent, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only SelectedMediaViewHolder, whatever
        // the viewType.
        updateViewHolder(holder as SelectedMediaViewHolder, items[position])
    }

    class SelectedMediaViewHolder(
        itemView: View,
        val onItemClick: ((SelectedMediaItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        companion object {

            fun from(
                parent: ViewGroup,
                onItemClick: ((SelectedMediaItemViewState) -> Unit)?
            ): SelectedMediaViewHolder {
                val itemView = LayoutInflater
                    .from(parent.context)
                    .inflate(
                        R.layout.view_gallery_lib_selected_media_list_item,
                        parent,
                        false
                    )
                return SelectedMediaViewHolder(itemView, onItemClick)
            }
        }

        /**
         * Replaced on every bind, so the listener set once in init reports the item this recycled
         * row currently shows.
         */
        var state: SelectedMediaItemViewState? = null
            set(value) {
                field = value
            }

        val removeButton: ImageView = itemView.findViewById(R.id.imageViewRemove)

        val mediaImageView: ImageView = itemView.findViewById(R.id.imageViewMediaItem)

        /**
         * Before the first bind the state is null, and a tap does nothing.
         */
        init {
            removeButton.setOnClickListener {
                state?.let { viewState ->
                    onItemClick?.invoke(viewState)
                }
            }
        }

    }

    private fun updateViewHolder(
        holder: SelectedMediaViewHolder,
        viewState: SelectedMediaItemViewState
    ) {
        holder.state = viewState

        val isPlaceHolder = viewState.isEmpty()
        val removeButton = holder.removeButton
        val imageView = holder.mediaImageView

        // Placeholders hide the remove button, so only real media rows can trigger onItemClick.
        if (isPlaceHolder) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.drawable.bg_gallerylib_multiselection_item_placeholder)

            removeButton.isVisible = false
        } else {
            Glide.with(imageView)
                .asDrawable()
                .load(viewState.media)
                .override(300, 300)
                .centerCrop()
                .into(imageView)

            removeButton.isVisible = true
        }
    }

}
