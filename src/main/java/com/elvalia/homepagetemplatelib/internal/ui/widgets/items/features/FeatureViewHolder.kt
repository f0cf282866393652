/*
 * Wraps a FeatureWidgetView as a RecyclerView row, and when constructed sends the view's clicks to
 * the optional listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetView

internal class FeatureViewHolder(
    val featureWidgetView: FeatureWidgetView,
    val itemClickListener: ((FeatureItem) -> Unit)?,
) : RecyclerView.ViewHolder(featureWidgetView) {

    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        // The view is wired once per holder.
        featureWidgetView.setItemClickListener(ItemClickListener(this))
    }

}
