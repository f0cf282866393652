/*
 * Wraps the animated image view as a recycler row, routing its clicks through ItemClickWrapper to
 * a listener that starts as the item action.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalItemAction
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

internal class AnimatedImageViewHolder(
    val view: HorizontalWidgetAnimatedImageView,
    itemAction: ((HorizontalState.HorizontalItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    /**
     * Mutable, so callers may swap or null the listener after construction.
     */
    internal var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = itemAction

    init {
        view.itemClickListener = ItemClickWrapper(this)
    }
}
