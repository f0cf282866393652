/*
 * What the single card with transitive images shows: a background, the foreground images it fades
 * through over it, a placeholder, title and subtitle with their colour and sizes, and whether the
 * badge shows.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages

import state.MediaState
import state.TextState

internal data class SingleCardItem(
    val deeplink: String,
    val isPro: Boolean,
    val textColor: Int,
    val titleTextSize: Int,
    val subtitleTextSize: Int,
    val titleTextState: TextState,
    val subtitleTextState: TextState,
    val foregroundMediaStates: List<MediaState>,
    val backgroundMediaState: MediaState,
    val placeholderMediaState: MediaState,
    val enableBadge: Boolean
)
