/*
 * Wraps the before/after image view as a recycler row, so clicks on the view reach the item action
 * through ClickActionHandler.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalItemAction
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

internal class BeforeAfterViewHolder(
    val view: HorizontalWidgetBeforeAfterImageView,
    itemAction: ((HorizontalState.HorizontalItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    /**
     * Read-only, so the handler always forwards to the action given at construction.
     */
    internal val itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? =
        itemAction

    init {
        view.itemClickListener = ClickActionHandler(this)
    }
}
