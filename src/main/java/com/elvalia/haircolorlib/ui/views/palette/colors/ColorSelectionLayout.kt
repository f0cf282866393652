/*
 * Shows a list of color items in a recycler view and reports the tapped item through
 * onColorClicked. Construction inflates the layout, requires the recycler view, attaches a
 * ColorAdapter and forwards the adapter's selection callback. setData then replaces the whole
 * list, and setVisible toggles the panel, which starts out through gone().
 */
package com.elvalia.haircolorlib.ui.views.palette.colors

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.palette.ColorItem
import app.ui.template.ColorAdapter
import app.ui.template.ColorLayoutData
import ui.binding.RecyclerLayoutBinding
import com.elvalia.cosplaylib.uimodule.extensions.gone
import androidx.viewbinding.ViewBindings
import res.ResourceIds
import res.ResourceLayouts

class ColorSelectionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val adapter: ColorAdapter

    init {
        val root = LayoutInflater.from(context).inflate(ResourceLayouts.haircolorlib_color_selection_layout, this, false)
        addView(root)
        val rvColors = ViewBindings.findChildViewById<RecyclerView>(root, ResourceIds.rvColors)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(ResourceIds.rvColors)
            )
        // The binding is only built, the recycler view is used directly.
        RecyclerLayoutBinding(root as ConstraintLayout, rvColors)

        adapter = ColorAdapter()
        gone()
        rvColors.adapter = adapter
        // With no item animator, the full refresh in setData redraws rows without change
        // animations.
        rvColors.itemAnimator = null

        // The lambda reads onColorClicked only when an item is selected, so the callback can be
        // set later; while it is null, selections are dropped.
        adapter.onItemSelected = { onColorClicked?.invoke(it) }
    }

    /**
     * Clears and refills the adapter's own list in place, then signals a full data change. An
     * empty colors list therefore leaves the recycler view empty.
     */
    fun setData(colorLayoutData: ColorLayoutData) {
        val colors = colorLayoutData.colors
        adapter.items.clear()
        adapter.items.addAll(colors)
        adapter.notifyDataSetChanged()
    }

    var onColorClicked: ((ColorItem) -> Unit)? = null

    fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
