/*
 * Hosts a horizontal list of home-page items. It inflates the horizontals layout, looks up its
 * RecyclerView, attaches a HorizontalWidgetAdapter and gives the adapter a click handler built
 * from this view. Callers register their own handler through setItemClickListener, which stores it
 * in itemClickListener. The adapter is created once in init and never replaced, so every list
 * update goes through that same instance.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ViewIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetAdapter
import app.viewbinding.RecyclerRootBinding

@SuppressLint("ClickableViewAccessibility")
internal class HorizontalWidgetView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = defaultStyle
) : FrameLayout(context, attrs, defStyleAttr) {

  @JvmField
  val adapter: HorizontalWidgetAdapter

  @JvmField
  var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null

  init {
    // Inflated with attachToRoot false and then added explicitly, so root is the layout's own top
    // view rather than this FrameLayout, which is what makes the ConstraintLayout cast below
    // valid.
    val root = LayoutInflater.from(context).inflate(
      LayoutIds.widget_home_page_template_horizontals, this, false
    )
    addView(root)

    val recyclerViewId = ViewIds.recyclerViewHorizontals
    // A missing RecyclerView fails immediately with the id's resource name in the message, instead
    // of surfacing later as an anonymous null error.
    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, recyclerViewId)
      ?: throw NullPointerException(
        "Missing required view with ID: " + root.resources.getResourceName(recyclerViewId)
      )
    RecyclerRootBinding(root as ConstraintLayout, recyclerView)

    adapter = HorizontalWidgetAdapter()
    recyclerView.adapter = adapter
    // With no item animator, list updates redraw rows directly without change or move animations.
    recyclerView.itemAnimator = null

    adapter.itemClickListener = HorizontalItemAction(this, 0)
  }

  fun setItemClickListener(itemClickListener: (HorizontalState.HorizontalItem) -> Unit) {
    this.itemClickListener = itemClickListener
  }

  companion object {
    const val defaultStyle = 0
  }
}
