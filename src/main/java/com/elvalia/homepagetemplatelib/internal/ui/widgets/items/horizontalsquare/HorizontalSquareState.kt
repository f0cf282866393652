/*
 * Holds the widget state as a list of HorizontalSquareItem values. Every item subtype carries
 * deeplink, id, isPro and enabled through the abstract base class. The subtypes differ only in the
 * media each one carries. Because each subtype is a data class, items compare by their constructor
 * fields, and two different subtypes are never equal.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare

import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import state.MediaState

/**
 * State of the horizontal square widget: the items shown in its list.
 */

data class HorizontalSquareState(
    val items: List<HorizontalSquareItem>
) {
    /**
     * A single item of the horizontal square list.
     */
    sealed class HorizontalSquareItem(
        open val deeplink: String,
        open val id: Int,
        open val isPro: Boolean,
        open val enabled: Boolean
    ) {
        /**
         * Besides the base fields it holds isUserPro, a background color, a mediaState and a
         * placeholderMediaState. Its fields match StaticImage exactly, so only the class tells the
         * two kinds apart.
         */
        data class AnimatedImageItem(
            override val id: Int,
            override val deeplink: String,
            override val isPro: Boolean,
            override val enabled: Boolean,
            val isUserPro: Boolean,
            val itemBackgroundColor: Int,
            val mediaState: MediaState,
            val placeholderMediaState: MediaState
        ) : HorizontalSquareItem(deeplink, id, isPro, enabled)

        /**
         * It has the same fields as AnimatedImage, but its data-class equals only accepts another
         * StaticImage. Two items with equal values across these kinds never compare equal.
         */
        data class StaticImageItem(
            override val id: Int,
            override val deeplink: String,
            override val isPro: Boolean,
            override val enabled: Boolean,
            val isUserPro: Boolean,
            val itemBackgroundColor: Int,
            val mediaState: MediaState,
            val placeholderMediaState: MediaState
        ) : HorizontalSquareItem(deeplink, id, isPro, enabled)

        /**
         * It holds a before and an after MediaState in place of a single mediaState. It also
         * carries a BeforeAfterAnimationType along with the shared placeholder, color and
         * isUserPro fields.
         */
        data class BeforeAfterImageItem(
            override val id: Int,
            override val deeplink: String,
            override val isPro: Boolean,
            override val enabled: Boolean,
            val isUserPro: Boolean,
            val itemBackgroundColor: Int,
            val placeholderMediaState: MediaState,
            val mediaStateBefore: MediaState,
            val mediaStateAfter: MediaState,
            val animationType: BeforeAfterAnimationType
        ) : HorizontalSquareItem(deeplink, id, isPro, enabled)
    }
}
