/*
 * Wraps the card view for a RecyclerView and, on creation, routes the view's clicks through a
 * forwarder to the listener given here, which may be null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

import androidx.recyclerview.widget.RecyclerView

internal class SingleCardWithMotionImagesViewHolder(
    val singleCardWithMotionImagesWidgetView: SingleCardWithMotionImagesWidgetView,
    val itemClickListener: ((SingleCardWithMotionImagesState) -> Unit)?
) : RecyclerView.ViewHolder(singleCardWithMotionImagesWidgetView) {

    companion object {
        const val viewType = 0
    }

    init {

        singleCardWithMotionImagesWidgetView.setItemClickListener(ItemClickForwarder(this))
    }
}
