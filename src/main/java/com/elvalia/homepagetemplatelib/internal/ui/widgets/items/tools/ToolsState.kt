/*
 * Models the tools row as an ordered list of items; Icon, the only kind, holds a tile's link,
 * flags, images, colors and text.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools

import state.MediaState
import state.TextState

data class ToolsState(
    val items: List<Item>
) {
    /**
     * deeplink and isPro are plain constructor parameters, so only id and enabled can be read
     * through Item.
     */
    sealed class Item(
        deeplink: String,
        open val id: Int,
        isPro: Boolean,
        open val enabled: Boolean
    ) {
        data class Icon(
            override val id: Int,
            val deeplink: String,
            val isPro: Boolean,
            override val enabled: Boolean,
            val icon: MediaState,
            val placeholderIcon: MediaState,
            val iconTint: Int,
            val backgroundColor: Int,
            val text: TextState,
            val textColor: Int,
            val textSize: Int
        ) : Item(deeplink, id, isPro, enabled)
    }
}
