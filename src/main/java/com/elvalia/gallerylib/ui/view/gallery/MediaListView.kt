/*
 * The gallery's photo grid, three square cells a row, paged from the view model. A cell picked in
 * a multiple selection shows its place in the selection; tapping a cell reports it.
 */
package com.elvalia.gallerylib.ui.view.gallery

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.ui.view.ItemViewState
import medialist.MediaListItemViewState

class MediaListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Null until setOnItemSelectedListener runs; taps before that are dropped.
     */
    private var onItemSelected: ((ItemViewState<MediaListItemViewState>) -> Unit)? = null

    /**
     * Public so the owner can submit paging data to it directly; nothing in this view submits any.
     */
    val adapter: PagingDataAdapter<MediaListItemViewState, RecyclerView.ViewHolder> = MediaAdapter()

    val recyclerView = RecyclerView(context).apply {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        adapter = this@MediaListView.adapter
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnItemSelectedListener(listener: (ItemViewState<MediaListItemViewState>) -> Unit) {
        onItemSelected = listener
    }

    private inner class MediaAdapter :
        PagingDataAdapter<MediaListItemViewState, RecyclerView.ViewHolder>(DIFF) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Cell height is a third of the parent's width, so cells come out square: a 1080 px
            // wide grid gives 360 px. Before the parent is laid out its width is 0, and such cells
            // get WRAP_CONTENT and keep it, since the height is set only here.
            val side = parent.width.takeIf { it > 0 }?.div(SPAN_COUNT) ?: RecyclerView.LayoutParams.WRAP_CONTENT
            val cell = FrameLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, side)
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP },
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                addView(TextView(context).apply {
                    setTextColor(Color.WHITE)
                    // The literal is a Long beyond Int range, so toInt is needed to pass its ARGB
                    // bits to setBackgroundColor.
                    setBackgroundColor(0xCC1E88E5.toInt())
                    gravity = Gravity.CENTER
                }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            }
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getItem is null while paging has not loaded this position, and the cell is then not
            // rebound; the call also tells paging which position is being read, which drives
            // further loads.
            val state = getItem(position) ?: return
            val cell = holder.itemView as FrameLayout
            Glide.with(cell).load(state.mediaItem.galleryMediaItem.uri).centerCrop()
                .into(cell.getChildAt(0) as ImageView)
            (cell.getChildAt(1) as TextView).apply {
                // The badge shows whenever selectedCount is above zero and reads selectedIndex
                // plus one, so index 0 shows 1.
                isVisible = state.selectedCount > 0
                text = (state.selectedIndex + 1).toString()
            }
            cell.setOnClickListener {
                // Position and item are fetched again at tap time, since the bound item may have
                // moved or been replaced; NO_POSITION or an unloaded item drops the tap.
                val index = holder.bindingAdapterPosition
                val item = if (index == RecyclerView.NO_POSITION) null else getItem(index)
                if (item != null) onItemSelected?.invoke(ItemViewState(index, item))
            }
        }
    }

    private companion object {
        const val SPAN_COUNT = 3

        val DIFF = object : DiffUtil.ItemCallback<MediaListItemViewState>() {
            // Items are the same when their gallery media ids match, so a cell keeps its identity
            // while its badge changes; contents compare by equals, and any difference rebinds the
            // cell.
            override fun areItemsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState) =
                oldItem.mediaItem.galleryMediaItem.id == newItem.mediaItem.galleryMediaItem.id

            override fun areContentsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState) =
                oldItem == newItem
        }
    }
}
