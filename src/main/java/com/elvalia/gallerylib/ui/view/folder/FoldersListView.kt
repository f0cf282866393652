/*
 * The gallery's folder list: shown over the grid while expanded, one row per folder with its
 * newest photo and name; tapping a row reports that folder.
 */
package com.elvalia.gallerylib.ui.view.folder

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.ui.view.ItemViewState
import folderlist.GalleryState
import folderlist.ItemTextHolder
import java.io.File

class FoldersListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Null until setOnItemSelectedListener runs; taps before that are dropped.
     */
    private var onItemSelected: ((ItemViewState<ItemTextHolder>) -> Unit)? = null
    private val folderAdapter = FolderAdapter()

    /**
     * The list is built in code: a vertical RecyclerView filling this frame, fed by the one
     * adapter kept for the view's life.
     */
    init {
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = folderAdapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnItemSelectedListener(listener: (ItemViewState<ItemTextHolder>) -> Unit) {
        onItemSelected = listener
    }

    fun setFolderItems(state: GalleryState) {
        // Visibility follows isFoldersExpanded, but the items below are replaced either way, so a
        // collapsed list is already filled when it next expands.
        isVisible = state.isFoldersExpanded
        folderAdapter.items = state.folderItems
        // notifyDataSetChanged rebinds every row, because the new list is swapped in whole and not
        // diffed.
        folderAdapter.notifyDataSetChanged()
    }

    private inner class FolderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<ItemTextHolder> = emptyList()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Rows are 56 dp tall, converted to pixels by density: at a density of 3.0 that is 168
            // px, which is also the square thumbnail's side, and the name gets a quarter of it, 42
            // px, as left padding.
            val size = (56 * parent.resources.displayMetrics.density).toInt()
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
                addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }, LinearLayout.LayoutParams(size, size))
                addView(TextView(context).apply { setPadding(size / 4, 0, 0, 0) })
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = holder.itemView as LinearLayout
            // Children are read by index, 0 the thumbnail and 1 the name, matching the order they
            // were added in onCreateViewHolder.
            val folder = items[position].folderItem
            (row.getChildAt(1) as TextView).text = folder.folderName
            // previewFileUri is wrapped in a File, so Glide loads it as a path on disk and not as
            // a content uri.
            Glide.with(row).load(File(folder.previewFileUri)).centerCrop().into(row.getChildAt(0) as ImageView)
            row.setOnClickListener {
                // The position is read at tap time rather than captured at bind, so the report
                // stays right after rows move; NO_POSITION, as during a pending update, drops the
                // tap.
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) onItemSelected?.invoke(ItemViewState(index, items[index]))
            }
        }
    }
}
