/*
 * Forwards item taps to the owner's itemClickListener but drops ImageItem placeholders, which are
 * recognised by their Uri.EMPTY.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import android.net.Uri

internal class ItemClickHandler(private val owner: GalleryViewHolder) : (GalleryState.GalleryItem) -> Unit {
    override fun invoke(item: GalleryState.GalleryItem) {
        if (item is GalleryState.GalleryItem.ImageItem && item.uri == Uri.EMPTY) {
            return
        } else {
            owner.itemClickListener?.invoke(item)
        }
    }
}
