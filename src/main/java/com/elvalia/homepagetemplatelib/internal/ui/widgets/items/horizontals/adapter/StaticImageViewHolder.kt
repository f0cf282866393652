/*
 * Wraps the static image view as a recycler row and keeps the item action as its click listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.facelib.ui.FaceLibMultiCallback
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalItemAction
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

internal class StaticImageViewHolder(
    val view: HorizontalWidgetStaticImageView,
    itemAction: ((HorizontalState.HorizontalItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    internal val itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? =
        itemAction

    init {
        // Unlike the other holders, this view's listener is a FaceLibMultiCallback built from this
        // holder and a fixed argument, not a local forwarding class.
        view.itemClickListener = FaceLibMultiCallback(this, 1)
    }
}
