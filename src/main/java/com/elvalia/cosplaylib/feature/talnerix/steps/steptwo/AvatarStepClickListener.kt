/*
 * A click relay chosen by kind: kind 1 hands a cross-promo carousel card's item and view key on to
 * the callback its view holder keeps (the carousel's item click listener).
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.LanviTecViewHolder

internal class AvatarStepClickListener(
    private val target: Any,
    private val kind: Int,
) : (CarouselState.CarouselItem, String) -> Unit {
    override fun invoke(item: CarouselState.CarouselItem, viewKey: String) {
        when (kind) {
            1 -> (target as LanviTecViewHolder).itemClickCallback?.invoke(item, viewKey)
        }
    }
}
