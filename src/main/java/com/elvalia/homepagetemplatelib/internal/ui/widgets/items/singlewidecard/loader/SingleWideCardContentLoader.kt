/*
 * Turns one wide card state into a stream of states. It emits the input card first. After that, it
 * combines the user's pro status with the download progress of the card image, so a change in
 * either produces a rebuilt card. Only the pro overlay flag and the image media state change.
 * Every other field is copied from the input item.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.loader

import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlewidecard.SingleWideCardState
import state.MediaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import environment.AcquisitionEnvironment

internal class SingleWideCardContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader
) {
    /**
     * The first emission is the unchanged item, so the card can render before either async source
     * has produced a value. combine then waits until both flows have emitted at least once.
     */
    fun loadItem(item: SingleWideCardState): Flow<SingleWideCardState> = flow {
        emit(item)

        // The pro flag from this flow becomes isProOverlayEnabled. The item's own isPro is copied
        // through unchanged.
        AcquisitionEnvironment.getInstance(appContext)
            .isProFlow()
            .combine(
                flow = item
                    .imageMediaState
                    .let { imageMediaState ->
                        if (imageMediaState is MediaState.ImageMediaState) {
                            fileDownloader.downloadFile(imageMediaState.url)
                        } else {
                            // flowOf(null) emits once and completes. combine keeps reusing that
                            // null, so later pro status changes still produce new cards for
                            // non-image media.
                            flowOf(null)
                        }
                    }
            ) { isProOverlayEnabled, fileDownloadState ->
                SingleWideCardState(
                    deeplink = item.deeplink,
                    isPro = item.isPro,
                    isUserPro = isProOverlayEnabled,
                    textColor = item.textColor,
                    textSizeTitle = item.textSizeTitle,
                    textSizeSubtitle = item.textSizeSubtitle,
                    textTitle = item.textTitle,
                    textSubtitle = item.textSubtitle,
                    ctaText = item.ctaText,
                    imageMediaState = item
                        .imageMediaState
                        .let { imageMediaState ->
                            if (imageMediaState is MediaState.ImageMediaState) {
                                // The latest download state is attached to the image, so each
                                // download update yields a card with updated image progress.
                                imageMediaState.withDownloadState(fileDownloadState)
                            } else {
                                // Non-image media passes through as is, and the null download
                                // value is ignored.
                                imageMediaState
                            }
                        }
                )
            }
            .let { emitAll(it) }
    }
}
