/*
 * A frame layout that inflates the tools widget layout, finds its RecyclerView and drives it with
 * a ToolsAdapter. Clicks on adapter items are forwarded to whichever listener was last set through
 * setItemClickListener, and until one is set, clicks are ignored.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsAdapter
import app.viewbinding.RecyclerItemAltBinding

class ToolsWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defaultValue: Int = 0
) : FrameLayout(context, attrs, defaultValue) {

    /**
     * Item click listener for tools items.
     */
    internal var itemClickListener: ((ToolsState.Item) -> Unit)? = null

    /**
     * The adapter for tools items.
     */
    val toolsAdapter = ToolsAdapter()

    init {
        // Inflated without attaching, so that the root can be added explicitly on the next line.
        val view: View = LayoutInflater.from(context).inflate(
            LayoutIds.widget_home_page_template_tools,
            this,
            false
        )
        addView(view)
        val recyclerViewTools = ViewIds.recyclerViewTools
        // Looks up the tools list among the inflated layout's views
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, recyclerViewTools)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(recyclerViewTools)
            )
        RecyclerItemAltBinding(view as ConstraintLayout, recyclerView)
        recyclerView.adapter = toolsAdapter
        // The adapter gets a lambda that reads the field at click time, so a listener set later
        // still takes effect without re-wiring the adapter.
        toolsAdapter.itemClickListener = { item -> itemClickListener?.invoke(item) }
    }

    fun setItemClickListener(itemClickListener: (ToolsState.Item) -> Unit) {
        // Replaces any earlier listener, since only one is kept.
        this.itemClickListener = itemClickListener
    }
}
