/*
 * Turns a before/after feature item into a stream of updated copies. The item is emitted as given
 * before any download starts. The placeholder, before and after media states each get a
 * file-downloader flow when they are images, or a single null otherwise. These three flows and the
 * acquisition environment's enabled-state flow are combined, and each combination rebuilds the
 * item with the current download states and enabled value.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader.FeatureStateBeforeAfterImageContentLoader as BeforeAfterImageContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import state.MediaState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import environment.AcquisitionEnvironment

/**
 * Must be called from a flow builder for BeforeAfterImage. It suspends in emitAll until the
 * combined flow completes.
 */
internal suspend fun FlowCollector<FeatureItem.BeforeAfterImage>.loadBeforeAfterImageItem(
    beforeAfterImage: FeatureItem.BeforeAfterImage,
    beforeAfterImageContentLoader: BeforeAfterImageContentLoader
) {
    //emit initial state
    emit(beforeAfterImage)

    // Whatever this flow emits becomes isABTestActive on every rebuilt item.
    val isEnabledFlow = AcquisitionEnvironment.from(beforeAfterImageContentLoader.context).enabledStateFlow

    val placeholderMediaState = beforeAfterImage.placeholderMediaState
    val placeholderMediaStateFlow = if (placeholderMediaState is MediaState.ImageMediaState) {
        beforeAfterImageContentLoader.fileDownloader.download(
            url = placeholderMediaState.url
        )
    } else {
        // Emitting one null keeps combine from waiting forever on a slot that has nothing to
        // download; the same holds for the before and after slots below.
        flowOf(null)
    }

    val mediaStateBefore = beforeAfterImage.mediaStateBefore
    val mediaStateBeforeFlow = if (mediaStateBefore is MediaState.ImageMediaState) {
        beforeAfterImageContentLoader.fileDownloader.download(
            url = mediaStateBefore.url
        )
    } else {
        flowOf(null)
    }

    val mediaStateAfter = beforeAfterImage.mediaStateAfter
    val mediaStateAfterFlow = if (mediaStateAfter is MediaState.ImageMediaState) {
        beforeAfterImageContentLoader.fileDownloader.download(
            url = mediaStateAfter.url
        )
    } else {
        flowOf(null)
    }

    // combine waits for a first value from all four flows. Then it emits again whenever any of
    // them changes, reusing the last value of the others; a null slot keeps its single null.
    combine(
        flow = isEnabledFlow,
        flow2 = placeholderMediaStateFlow,
        flow3 = mediaStateBeforeFlow,
        flow4 = mediaStateAfterFlow,
        transform = { isEnabled,
                      placeholderMediaStateDownloadState,
                      mediaStateBeforeDownloadState,
                      mediaStateAfterDownloadState ->

            FeatureItem.BeforeAfterImage(
                id = beforeAfterImage.id,
                deeplink = beforeAfterImage.deeplink,
                isPro = beforeAfterImage.isPro,
                enabled = beforeAfterImage.enabled,
                isUserPro = isEnabled,
                placeholderMediaState = if (placeholderMediaState is MediaState.ImageMediaState) {
                    // The placeholder, before and after states are each updated only when they are
                    // images; other media kinds are copied unchanged.
                    placeholderMediaState.withDownloadState(
                        downloadState = placeholderMediaStateDownloadState
                    )
                } else {
                    placeholderMediaState
                },
                mediaStateBefore = if (mediaStateBefore is MediaState.ImageMediaState) {
                    mediaStateBefore.withDownloadState(
                        downloadState = mediaStateBeforeDownloadState
                    )
                } else {
                    mediaStateBefore
                },
                mediaStateAfter = if (mediaStateAfter is MediaState.ImageMediaState) {
                    mediaStateAfter.withDownloadState(
                        downloadState = mediaStateAfterDownloadState
                    )
                } else {
                    mediaStateAfter
                },
                textState = beforeAfterImage.textState,
                animationType = beforeAfterImage.animationType
            )
        }
    ).let { emitAll(flow = it) }
}
