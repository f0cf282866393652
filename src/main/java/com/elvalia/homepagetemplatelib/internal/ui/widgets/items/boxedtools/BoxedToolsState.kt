package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools

import state.MediaState
import state.TextState

/**
 * State for the boxed tools widget.
 *
 * @param items tools items to show
 */
data class BoxedToolsState(
    val items: List<Item>,
) {
    /**
     * Models for icon view in the boxed tools widget.
     */
    sealed class Item(
        open val deeplink: String,
        open val id: Int,
        open val isPro: Boolean,
        open val enabled: Boolean,
    ) {

        /**
         * Model for icon view in the boxed tools widget.
         *
         * @param deeplink boxed tools item deeplink
         * @param icon boxed tools icon media state.
         * @param placeholderIcon placeholder icon while loading
         * @param text boxed tool text
         * @param iconTint icon tint
         * @param textColor text color
         * @param textSize text size
         */
        data class Icon(
            override val id: Int,
            override val deeplink: String,
            override val isPro: Boolean,
            override val enabled: Boolean,
            val icon: MediaState,
            val placeholderIcon: MediaState,
            val iconTint: Int,
            val text: TextState,
            val textColor: Int,
            val textSize: Int,
        ) : Item(
            deeplink = deeplink,
            id = id,
            isPro = isPro,
            enabled = enabled,
        )
    }
}
