/*
 * Immutable description of one card: its link, pro flag, text styling and strings, and the five
 * media states the widget view loads into its background, before image and three motion images.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

import state.MediaState
import state.TextState

data class SingleCardWithMotionImagesState(
    val deeplink: String,
    val isPro: Boolean,
    val textColor: Int,
    val textSizeTitle: Int,
    val textSizeSubtitle: Int,
    val textTitle: TextState,
    val textSubtitle: TextState,
    val ctaText: TextState,
    val motionImageOne: MediaState,
    val motionImageTwo: MediaState,
    val motionImageThree: MediaState,
    val beforeMediaState: MediaState,
    val backgroundMediaState: MediaState,
)
