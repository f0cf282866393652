/*
 * Models the three kinds of feature entries that share a deeplink, a pro flag and an enabled flag.
 * Each variant also holds its own id, user-pro flag, placeholder media and text state.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features

import state.MediaState
import state.TextState
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType

/**
 * The class is sealed, so an exhaustive when over FeatureItem must handle exactly AnimatedImage,
 * StaticImage and BeforeAfterImage.
 */
sealed class FeatureItem(
    open val deeplink: String,
    open val isPro: Boolean,
    open val enabled: Boolean,
) {

    /**
     * As a data class, two items are equal only if every constructor property matches, isUserPro
     * and media states included.
     */
    data class AnimatedImage(
        val id: Int,
        override val deeplink: String,
        override val isPro: Boolean,
        override val enabled: Boolean,
        val isUserPro: Boolean,
        val mediaState: MediaState,
        val placeholderMediaState: MediaState,
        val textState: TextState,
    ) : FeatureItem(deeplink, isPro, enabled)

    data class StaticImage(
        val id: Int,
        override val deeplink: String,
        override val isPro: Boolean,
        override val enabled: Boolean,
        val isUserPro: Boolean,
        val mediaState: MediaState,
        val placeholderMediaState: MediaState,
        val textState: TextState,
    ) : FeatureItem(deeplink, isPro, enabled)

    /**
     * This variant holds before and after media states plus an animation type in place of a single
     * mediaState.
     */
    data class BeforeAfterImage(
        val id: Int,
        override val deeplink: String,
        override val isPro: Boolean,
        override val enabled: Boolean,
        val isUserPro: Boolean,
        val placeholderMediaState: MediaState,
        val mediaStateBefore: MediaState,
        val mediaStateAfter: MediaState,
        val textState: TextState,
        val animationType: BeforeAfterAnimationType,
    ) : FeatureItem(deeplink, isPro, enabled)

}
