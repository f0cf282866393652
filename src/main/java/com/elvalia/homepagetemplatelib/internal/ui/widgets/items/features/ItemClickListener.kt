/*
 * Forwards a clicked FeatureItem to its holder's listener, and does nothing when that listener is
 * null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features

internal class ItemClickListener(val holder: FeatureViewHolder) : (FeatureItem) -> Unit {
    override fun invoke(item: FeatureItem) {
        holder.itemClickListener?.invoke(item)
    }
}
