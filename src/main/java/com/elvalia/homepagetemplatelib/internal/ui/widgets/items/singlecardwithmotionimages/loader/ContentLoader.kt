/*
 * Downloads the remote images of a single card with motion images: emits the card as it is, then
 * again each time the background, the before image or a motion image reports a new download state.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import state.MediaState

internal class ContentLoader(private val fileDownloader: FileDownloader) {

    fun load(state: SingleCardWithMotionImagesState): Flow<SingleCardWithMotionImagesState> = flow {
        emit(state)
        val media = listOf(
            state.backgroundMediaState, state.beforeMediaState,
            state.motionImageOne, state.motionImageTwo, state.motionImageThree
        )
        val downloads = media.map { mediaState ->
            if (mediaState is MediaState.ImageMediaState) fileDownloader.downloadFile(mediaState.url) else flowOf(null)
        }
        emitAll(combine(downloads) { downloadStates ->
            val loaded = media.mapIndexed { index, mediaState ->
                if (mediaState is MediaState.ImageMediaState) mediaState.withDownloadState(downloadStates[index]) else mediaState
            }
            state.copy(
                backgroundMediaState = loaded[0],
                beforeMediaState = loaded[1],
                motionImageOne = loaded[2],
                motionImageTwo = loaded[3],
                motionImageThree = loaded[4]
            )
        })
    }
}
