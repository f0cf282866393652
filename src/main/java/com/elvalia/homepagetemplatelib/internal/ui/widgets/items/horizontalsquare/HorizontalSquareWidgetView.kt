/*
 * A FrameLayout that inflates its own layout and wires a horizontal RecyclerView to a
 * HorizontalSquareAdapter. Item clicks pass from the adapter to this view, and then to whatever
 * listener the owner has set.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareAdapter
import databinding.WidgetHomePageTemplateHorizontalSquareBinding

/**
 * A custom view that displays a horizontal list of square items.
 *
 * This view acts as a wrapper around a horizontal RecyclerView. Item clicks
 * in the list are forwarded to the listener set with [setItemClickListener].
 */
@SuppressLint("ClickableViewAccessibility")
internal class HorizontalSquareWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent with attachToRoot true adds the inflated layout as a child of this
     * FrameLayout during construction.
     */
    private val binding = WidgetHomePageTemplateHorizontalSquareBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    val horizontalSquareAdapter = HorizontalSquareAdapter()

    /**
     * Null until setItemClickListener is called, so clicks before that are dropped.
     */
    private var itemClickListener: ((HorizontalSquareItem) -> Unit)? = null

    init {
        binding.recyclerViewHorizontalSquare.adapter = horizontalSquareAdapter
        // With no item animator, list updates appear without item animations.
        binding.recyclerViewHorizontalSquare.itemAnimator = null

        // The lambda reads the field at click time, so a listener set later takes effect without
        // registering again with the adapter.
        horizontalSquareAdapter.itemClickListener = {
            itemClickListener?.invoke(it)
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setItemClickListener(itemClickListener: (HorizontalSquareItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
