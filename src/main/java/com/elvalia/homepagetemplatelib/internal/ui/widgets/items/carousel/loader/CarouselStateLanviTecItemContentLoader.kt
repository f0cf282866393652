/*
 * Turns a cross-promo carousel item into a stream of updated copies as its images download. The
 * returned flow first yields the item as given. It then yields copies whose image states carry the
 * latest download state from FileDownloader, depending on which of the main and placeholder media
 * are images.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.CarouselLanviTecItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import state.MediaState.ImageMediaState

internal class CarouselStateLanviTecItemContentLoader(
    private val fileDownloader: FileDownloader
) {
    fun loadItem(item: CarouselLanviTecItem): Flow<CarouselLanviTecItem> = flow {
        // Emitted before any download starts, so the carousel can show the item at once.
        emit(item)

        val mediaState = item.mediaState
        val placeholderMediaState = item.placeholderMediaState

        // Both downloads run under combine, which yields nothing until each flow has emitted once,
        // then a new copy whenever either one changes.
        if (mediaState is ImageMediaState && placeholderMediaState is ImageMediaState) {
            val mediaItemFlow = fileDownloader.downloadFile(mediaState.url)
            val placeholderMediaStateFlow = fileDownloader.downloadFile(placeholderMediaState.url)

            emitAll(
                combine(
                    mediaItemFlow,
                    placeholderMediaStateFlow
                ) { mediaDownloadState, placeholderDownloadState ->
                    item.copy(
                        mediaState = mediaState.withDownloadState(downloadState = mediaDownloadState),
                        placeholderMediaState = placeholderMediaState.withDownloadState(downloadState = placeholderDownloadState)
                    )
                }
            )
        } else if (mediaState is ImageMediaState) {
            // With only the main media as an image, the placeholder is left untouched; if the main
            // media is not an image, the flow ends after the first emission, even when the
            // placeholder is an image.
            val downloadStateFlow = fileDownloader.downloadFile(mediaState.url)
            emitAll(
                downloadStateFlow.map {
                    item.copy(
                        mediaState = mediaState.withDownloadState(downloadState = it)
                    )
                }
            )
        }
    }
}
