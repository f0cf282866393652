/*
 * Immutable value for one wide card. The widget view loads its image from imageMediaState, and
 * click listeners receive the whole value.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard

import state.MediaState
import state.TextState

internal data class SingleWideCardState constructor(
    val deeplink: String,
    val isPro: Boolean,
    val isUserPro: Boolean,
    val textColor: Int,
    val textSizeTitle: Int,
    val textSizeSubtitle: Int,
    val textTitle: TextState,
    val textSubtitle: TextState,
    val ctaText: TextState,
    val imageMediaState: MediaState
)
