/*
 * Turns tool items into RecyclerView tiles: every Icon gets view type 1 and a ToolsIconViewHolder
 * around a new ToolsWidgetIconView. Binding sizes the tile by the holder's mode, applies colors,
 * text and text size from resource ids, and then starts the image load.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter

import android.content.res.Resources
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.DrawableIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import state.TextState

class ToolsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = arrayListOf<ToolsState.Item>()
    var itemClickListener: ((ToolsState.Item) -> Unit)? = null
    /**
     * Read only in onCreateViewHolder, so changing this or itemClickListener affects only holders
     * created afterwards.
     */
    var adapterMode: ToolsItem = ToolsItem.Placeholder()

    override fun getItemCount(): Int = items.size

    /**
     * Icon is the only Item subclass, so every position maps to type 1 and the throwing branch
     * below is not reached.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ToolsState.Item.Icon -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> return ToolsIconViewHolder(
                ToolsWidgetIconView(parent.context),
                itemClickListener,
                adapterMode
            )
            else -> throw IllegalStateException("Can not handle this view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ToolsIconViewHolder -> {
                val item = items[position] as ToolsState.Item.Icon
                val view = holder.view
                // The mode captured by the holder is used, not the adapter's current adapterMode.
                val toolsAdapterMode = holder.toolsAdapterMode
                view.item = item
                val binding = view.binding
                // Either splits the screen width between the items or shows four and a half of them
                when (toolsAdapterMode) {
                    is ToolsItem.FitScreen -> {
                        val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                        // Full display width minus both margins, split evenly: 1080 px, margin 48
                        // and itemCount 4 give (1080 - 96) / 4 = 246 px; an itemCount of 0 throws
                        // ArithmeticException.
                        binding.root.layoutParams.width =
                            (widthPixels - toolsAdapterMode.horizontalMargin * 2) / toolsAdapterMode.itemCount
                        binding.root.requestLayout()
                    }
                    is ToolsItem.Placeholder -> {
                        binding.root.layoutParams.width =
                            (Resources.getSystem().displayMetrics.widthPixels / 4.5).toInt()
                        binding.root.requestLayout()
                    }
                }
                val context = binding.root.context
                // Colors are resource ids; the background uses ImageView's default SRC_ATOP
                // filter, while the icon uses MULTIPLY so its own shading stays visible.
                binding.leftImage.setColorFilter(ContextCompat.getColor(context, item.backgroundColor))
                binding.leftImage.setImageDrawable(
                    ContextCompat.getDrawable(context, DrawableIds.bg_widget_home_page_template_tool_item_icon)
                )
                binding.rightImage.setColorFilter(
                    ContextCompat.getColor(context, item.iconTint),
                    PorterDuff.Mode.MULTIPLY
                )
                val textView = binding.captionText
                when (val text = item.text) {
                    is TextState.Text -> textView.setText(text.value)
                    is TextState.Resource -> textView.setText(text.value)
                }
                // textSize is a dimension resource id; getDimension already returns pixels, so PX
                // avoids scaling the size a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(item.textSize))
                textView.setTextColor(ContextCompat.getColor(context, item.textColor))
                textView.maxLines = 2
                textView.ellipsize = TextUtils.TruncateAt.END
                // Runs after item is set above, and cancels any earlier load for this recycled
                // view.
                view.startLoadingImages()
            }
        }
    }
}
