/*
 * Turns a static image feature item into a stream of updated copies: the item is emitted once as
 * given, then again each time the pro status or the download of its placeholder or main image
 * changes. The pro status flow and the two download flows are merged with combine, and every
 * merged value builds a fresh StaticImage. Only the media states and isPro change; all other
 * fields are copied from the input.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.loader

import acquisition.AcquisitionEnvironment
import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import state.MediaState

/**
 * Loads Static Image Feature Items to Ready State
 *
 * Loads image and updates download state for the item.
 * Also updates the state according to pro status changes.
 *
 * @param appContext      Application context
 * @param fileDownloader  An instance to download files
 */
internal class FeatureStateStaticImageContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader
) {
    /**
     * The returned flow is cold, so the pro status lookup and both downloads start only when it is
     * collected, and they start again for each new collector.
     */
    fun loadItem(item: FeatureItem.StaticImage): Flow<FeatureItem.StaticImage> {
        return flow {
            // Emitting the untouched item first gives collectors a value at once, because combine
            // below produces nothing until all three sources have emitted.
            emit(item)

            // proState must already be set when the flow is collected, since the !! assertion
            // throws on null.
            val proStatus = AcquisitionEnvironment.getInstance(appContext).proState!!

            val placeHolderMediaDownloadStateFlow =
                if (item.placeholderMediaState is MediaState.ImageMediaState) {
                    fileDownloader
                        .downloadFile(item.placeholderMediaState.url)
                } else {
                    // A single null stands in for a download that never happens, so a non-image
                    // placeholder does not hold back combine; combine keeps reusing that last
                    // null.
                    flowOf(null)
                }

            val mediaStateDownloadStateFlow =
                if (item.mediaState is MediaState.ImageMediaState) {
                    fileDownloader
                        .downloadFile(item.mediaState.url)
                } else {
                    flowOf(null)
                }

            // combine waits for a first value from each source, then emits again on every later
            // value from any of them. For example, if the pro state flips from false to true after
            // both images are loaded, one new item is emitted with isPro true and the same two
            // download states.
            emitAll(
                combine(
                    proStatus,
                    placeHolderMediaDownloadStateFlow,
                    mediaStateDownloadStateFlow
                ) { proStatus, placeHolderMediaDownloadState, mediaStateDownloadState ->
                    val placeHolderMediaState =
                        if (item.placeholderMediaState is MediaState.ImageMediaState) {
                            item.placeholderMediaState.withDownloadState(
                                placeHolderMediaDownloadState
                            )
                        } else {
                            // Non-image media states pass through unchanged and never receive a
                            // download state.
                            item.placeholderMediaState
                        }

                    val mediaState =
                        if (item.mediaState is MediaState.ImageMediaState) {
                            item.mediaState.withDownloadState(
                                mediaStateDownloadState
                            )
                        } else {
                            item.mediaState
                        }

                    FeatureItem.StaticImage(
                        id = item.id,
                        deeplink = item.deeplink,
                        isPro = item.isPro,
                        enabled = item.enabled,
                        isUserPro = proStatus!!,
                        placeholderMediaState = placeHolderMediaState,
                        mediaState = mediaState,
                        textState = item.textState
                    )
                }
            )
        }
    }
}
