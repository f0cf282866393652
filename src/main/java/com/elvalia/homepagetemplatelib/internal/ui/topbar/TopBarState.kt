/*
 * What the home page top bar shows: its background, the title, the pro badge (shown while the
 * user isn't pro) and the icon buttons, each icon with its deep link.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar

import state.MediaState
import state.TextState

internal data class TopBarState(
    val backgroundColor: Int,
    val title: Title,
    val badge: Badge?,
    val icon: Icon?,
    val secondaryIcon: Icon?,
) {
    data class Title(val text: TextState, val textColor: Int, val textSize: Int)

    data class Badge(
        val deeplink: String,
        val text: Int,
        val iconRes: Int,
        val textColor: Int,
        val backgroundRes: Int,
        val visible: Boolean?,
    )

    data class Icon(val deeplink: String, val image: MediaState, val tintColor: Int)
}
