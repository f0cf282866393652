/*
 * Holds what a title item needs: deeplink, text state, color, size.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title

import state.TextState

data class TitleState(
    val deeplink: String,
    val text: TextState,
    val textColor: Int,
    val textSize: Int,
)
