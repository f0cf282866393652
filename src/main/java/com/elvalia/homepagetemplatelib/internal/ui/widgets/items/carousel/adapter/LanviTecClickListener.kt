/*
 * Handles a click for one of two kinds of target: kind 0 sends a cross-promo carousel view's bound
 * item to its item callback with the label "card", and any other kind asks a share fragment's view
 * model to share. The target is cast on each click, so it must match kind.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import android.view.View
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share.ShareFragment
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget

internal class LanviTecClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val promoView = target as CarouselWidgetLanviTecView
                val item = promoView.item
                // Clicks before an item is bound are dropped.
                if (item != null) {
                    promoView.itemClickListener?.invoke(item, "card")
                }
            }

            else -> {
                (target as ShareFragment).viewModel.onShare(ShareTarget.OtherShareTarget.INSTANCE)
            }
        }
    }
}
