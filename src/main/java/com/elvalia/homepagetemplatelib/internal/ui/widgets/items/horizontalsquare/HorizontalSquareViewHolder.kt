/*
 * A RecyclerView holder that wraps one HorizontalSquareWidgetView and passes the widget's item
 * clicks on to an optional listener given at construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem

/**
 * ViewHolder for a horizontal square widget.
 *
 * Item clicks in the widget are forwarded to [clickListener].
 *
 * @param horizontalSquareWidgetView The view of the horizontal square widget.
 * @param clickListener An optional listener for item click events.
 */
internal class HorizontalSquareViewHolder(
    val horizontalSquareWidgetView: HorizontalSquareWidgetView,
    val clickListener: ((HorizontalSquareItem) -> Unit)?
) : RecyclerView.ViewHolder(horizontalSquareWidgetView) {
    /**
     * The callback is registered once, when the holder is created. It invokes clickListener only
     * when it is non-null, so a holder built with null ignores every click.
     */
    init {
        horizontalSquareWidgetView.setItemClickListener { item ->
            clickListener?.invoke(item)
        }
    }
}
