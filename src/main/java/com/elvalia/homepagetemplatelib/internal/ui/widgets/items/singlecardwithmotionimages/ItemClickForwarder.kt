/*
 * Relays a card click to the holder's listener, reading it at click time; a null listener drops
 * the click.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

internal class ItemClickForwarder(private val holder: SingleCardWithMotionImagesViewHolder) : (SingleCardWithMotionImagesState) -> Unit {
    override fun invoke(model: SingleCardWithMotionImagesState) {
        holder.itemClickListener?.invoke(model)
    }
}
