/*
 * Downloads the remote images of a single card with transitive images: emits the card as it is,
 * then again each time the placeholder, the background or a foreground image reports a new
 * download state.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.loader

import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import state.MediaState

/**
 * Turns one card into a cold flow of cards, so every collection starts its own downloads.
 */
internal class ItemContentLoader(private val fileDownloader: FileDownloader) {

    /**
     * The unchanged item is emitted first, so the card can show before any download reports.
     */
    fun loadContent(item: SingleCardItem): Flow<SingleCardItem> = flow {
        emit(item)
        // The order is fixed: placeholder at index 0, background at 1, foregrounds from 2. For
        // example, with three foregrounds the list has five entries, and loaded.drop(2) gives back
        // exactly those three.
        val media = listOf(item.placeholderMediaState, item.backgroundMediaState) + item.foregroundMediaStates
        // Media that is not an image gets flowOf(null), so every index has a flow. combine emits
        // only after every flow has produced once, so no combined card appears until each download
        // has reported at least once.
        val downloads = media.map { mediaState ->
            if (mediaState is MediaState.ImageMediaState) fileDownloader.downloadFile(mediaState.url) else flowOf(null)
        }
        // combine hands over an array; it becomes a list so it can be indexed next to media.
        emitAll(combine(downloads) { states -> states.toList() }.let { statesFlow ->
            flow {
                statesFlow.collect { states ->
                    val loaded = media.mapIndexed { index, mediaState -> withDownload(mediaState, states[index]) }
                    emit(
                        item.copy(
                            placeholderMediaState = loaded[0],
                            backgroundMediaState = loaded[1],
                            foregroundMediaStates = loaded.drop(2)
                        )
                    )
                }
            }
        })
    }

    /**
     * Only image media take a download state. Other media pass through unchanged, whatever
     * downloadState is.
     */
    private fun withDownload(mediaState: MediaState, downloadState: DownloadState?): MediaState =
        if (mediaState is MediaState.ImageMediaState) mediaState.withDownloadState(downloadState) else mediaState
}
