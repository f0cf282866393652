/*
 * Immutable pro card data: deeplink, text colour and sizes, resolved title and subtitle text, and
 * image media.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard

import state.MediaState
import state.TextState

internal data class ProCardState(
    val deeplink: String,
    val textColor: Int,
    val textSizeTitle: Int,
    val textSizeSubtitle: Int,
    val textTitle: TextState,
    val textSubtitle: TextState,
    val imageMediaState: MediaState
)
