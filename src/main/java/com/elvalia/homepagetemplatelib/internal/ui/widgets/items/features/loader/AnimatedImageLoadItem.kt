/*
 * Turns an animated-image feature item into a stream of updated copies. The item is emitted
 * unchanged first. Each image media state then gets a download flow, and these are combined with
 * the acquisition environment's enabled-state flow so that each combination rebuilds the item.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateAnimatedImageContentLoader as AnimatedImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import state.MediaState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import environment.AcquisitionEnvironment

/**
 * Suspends in emitAll until the combined flow completes, so the collector gets the raw item before
 * any loaded copy.
 */
internal suspend fun FlowCollector<FeatureItem.AnimatedImage>.loadAnimatedImageItem(
    animatedImage: FeatureItem.AnimatedImage,
    animatedImageContentLoader: AnimatedImageContentLoader
) {
    //emit initial item
    emit(animatedImage)

    val isEnabledFlow = AcquisitionEnvironment.from(animatedImageContentLoader.context).enabledStateFlow
    val placeholderMediaState = animatedImage.placeholderMediaState
    val placeholderMediaStateFlow = if (placeholderMediaState is MediaState.ImageMediaState) {
        animatedImageContentLoader.fileDownloader.download(
            url = placeholderMediaState.url
        )
    } else {
        // A single null fills this slot when the placeholder is not an image; without it combine
        // would have no first value here and would emit nothing.
        flowOf(null)
    }
    val mediaState = animatedImage.mediaState
    val mediaStateFlow = if (mediaState is MediaState.ImageMediaState) {
        animatedImageContentLoader.fileDownloader.download(
            url = mediaState.url
        )
    } else {
        flowOf(null)
    }

    // Nothing is emitted until all three flows have produced a value. After that, a new item is
    // emitted with the latest value of each whenever any flow emits.
    combine(
        flow = isEnabledFlow,
        flow2 = placeholderMediaStateFlow,
        flow3 = mediaStateFlow,
        transform = { isEnabled, placeholderState, state ->
            FeatureItem.AnimatedImage(
                id = animatedImage.id,
                deeplink = animatedImage.deeplink,
                isPro = animatedImage.isPro,
                enabled = animatedImage.enabled,
                isUserPro = isEnabled,
                mediaState = if (mediaState is MediaState.ImageMediaState) {
                    // Only image media states take a download state; other kinds are passed
                    // through as they are.
                    mediaState.withDownloadState(state)
                } else {
                    mediaState
                },
                placeholderMediaState = if (placeholderMediaState is MediaState.ImageMediaState) {
                    placeholderMediaState.withDownloadState(placeholderState)
                } else {
                    placeholderMediaState
                },
                textState = animatedImage.textState
            )
        }
    ).let { emitAll(flow = it) }
}
