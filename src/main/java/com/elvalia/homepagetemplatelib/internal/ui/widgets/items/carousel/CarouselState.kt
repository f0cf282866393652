/*
 * What the home page carousel shows: its cards in order. A card is a static or animated image, a
 * before/after pair, a cross-promotion card or a native ad; every card has its own id, deep link,
 * pro flag and visibility, and the image cards carry their texts and the resources that style them.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import state.MediaState
import state.TextState

/**
 * The list order is the card order.
 */
internal data class CarouselState(val items: List<CarouselItem>) {

    /**
     * Sealed with five nested data classes, so a when over an item can be exhaustive. Every item
     * exposes itemId, deeplink, isPro and isVisible, whatever its kind.
     */
    sealed class CarouselItem {
        abstract val itemId: Int
        abstract val deeplink: String
        abstract val isPro: Boolean
        abstract val isVisible: Boolean

        // A card the carousel scrolls to when it is shown.
        interface Focusable

        /**
         * True only for items that implement Focusable. None of the five item classes declared
         * here implements it, so for them this returns false.
         */
        fun isFocused(): Boolean = this is Focusable

        /**
         * As a data class, equals and copy cover every constructor field. A new download state in
         * mediaState or placeholderMediaState therefore yields an item that is not equal to the
         * old one.
         */
        data class CarouselStateStaticMediaItem(
            override val itemId: Int,
            override val deeplink: String,
            override val isPro: Boolean,
            override val isVisible: Boolean,
            val isUserPro: Boolean,
            val mediaState: MediaState,
            val placeholderMediaState: MediaState,
            val title: TextState,
            val subtitle: TextState,
            val ctaText: TextState,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int,
            val cornerRadius: Int
        ) : CarouselItem()

        /**
         * Carries the same fields as the static card. uniqueId is a getter that returns itemId;
         * because it is not a constructor property, it takes no part in equals, hashCode, copy or
         * toString.
         */
        data class AnimatedMedia(
            override val itemId: Int,
            override val deeplink: String,
            override val isPro: Boolean,
            override val isVisible: Boolean,
            val isUserPro: Boolean,
            val mediaState: MediaState,
            val placeholderMediaState: MediaState,
            val title: TextState,
            val subtitle: TextState,
            val ctaText: TextState,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int,
            val cornerRadius: Int
        ) : CarouselItem() {
            // The key the card reports with its taps.
            val uniqueId: Int get() = itemId
        }

        /**
         * Has no single mediaState. It holds a before and an after image, and animationType picks
         * FADE_IN_FADE_OUT or SLIDE_HALF_AND_CONTINUE for showing them.
         */
        data class CarouselStateBeforeAfterMediaItem(
            override val itemId: Int,
            override val deeplink: String,
            override val isPro: Boolean,
            override val isVisible: Boolean,
            val isUserPro: Boolean,
            val placeholderMediaState: MediaState,
            val mediaStateBefore: MediaState,
            val mediaStateAfter: MediaState,
            val animationType: BeforeAfterAnimationType,
            val title: TextState,
            val subtitle: TextState,
            val ctaText: TextState,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int,
            val cornerRadius: Int
        ) : CarouselItem()

        /**
         * Takes no isPro parameter, so the template cannot mark this card pro.
         */
        data class CarouselLanviTecItem(
            override val itemId: Int,
            override val deeplink: String,
            override val isVisible: Boolean,
            val isUserPro: Boolean,
            val mediaState: MediaState,
            val placeholderMediaState: MediaState,
            val title: TextState,
            val subtitle: TextState,
            val ctaText: TextState,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int,
            val cornerRadius: Int
        ) : CarouselItem() {
            /**
             * Always false. As a body property it is left out of equals and copy.
             */
            override val isPro: Boolean get() = false
        }

        /**
         * Has none of the text or styling fields. nativeAd may be null, and isLoading is kept as a
         * separate flag.
         */
        data class NativeAd2(
            override val itemId: Int,
            override val deeplink: String,
            override val isVisible: Boolean,
            val isLoading: Boolean,
            val isUserPro: Boolean,
            val nativeAd: NativeAdState?
        ) : CarouselItem() {
            /**
             * Always false, the same as for CarouselLanviTecItem.
             */
            override val isPro: Boolean get() = false
        }
    }
}

/**
 * The whole function type is nullable, so a holder may be null and has to be called with ?.invoke.
 * It receives the tapped item and a String.
 */
internal typealias CarouselItemClickListener = ((CarouselState.CarouselItem, String) -> Unit)?
