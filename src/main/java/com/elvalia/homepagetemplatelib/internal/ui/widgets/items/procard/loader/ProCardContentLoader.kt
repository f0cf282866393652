/*
 * Builds a cold Flow of card states. It first emits the card unchanged, so collectors get it
 * before any download. It then emits a copy whose image carries the download state. Nothing runs
 * until the flow is collected.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.loader

import state.MediaState
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.procard.ProCardState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ProCardContentLoader(val fileDownloader: FileDownloader) {

    fun loadItem(item: ProCardState): Flow<ProCardState> {
        return flow {
            emit(item)

            var updatedItemState = item

            // With no media state, or a media state that is not an image, the second emission
            // equals the first.
            item.imageMediaState?.let { mediaState ->
                when (mediaState) {
                    is MediaState.ImageMediaState -> {
                        val imageMediaState = MediaState.ImageMediaState.withDownloadState(
                            mediaState,
                            fileDownloader.downloadFileSync(mediaState.url)
                        )

                        // Fields are copied one by one, so any ProCardState field not listed is
                        // not carried over.
                        updatedItemState = ProCardState(
                            deeplink = updatedItemState.deeplink,
                            textColor = updatedItemState.textColor,
                            textSizeTitle = updatedItemState.textSizeTitle,
                            textSizeSubtitle = updatedItemState.textSizeSubtitle,
                            textTitle = updatedItemState.textTitle,
                            textSubtitle = updatedItemState.textSubtitle,
                            imageMediaState = imageMediaState
                        )
                    }
                    else -> {}
                }
            }

            // Always emitted, so each item yields exactly two states.
            emit(updatedItemState)
        }
    }
}
