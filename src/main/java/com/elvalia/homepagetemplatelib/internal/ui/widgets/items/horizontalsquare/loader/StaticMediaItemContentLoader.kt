/*
 * Turns a static image tile into a stream of versions of itself. The stream begins with the tile
 * as given and, after that, holds tiles rebuilt from current pro status and the download states of
 * the main and placeholder images. Because the flow is cold, nothing runs until collection, and
 * each collection calls downloadFile again.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader

import acquisition.AcquisitionEnvironment
import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import state.MediaState.ImageMediaState

internal class StaticMediaItemContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader
) {

    fun loadItem(
        item: HorizontalSquareState.HorizontalSquareItem.StaticImageItem
    ): Flow<HorizontalSquareState.HorizontalSquareItem.StaticImageItem> = flow {
        // Sent before any waiting, because combine emits nothing until pro status and both
        // download states have arrived.
        emit(item)

        val acquisitionEnvironment = AcquisitionEnvironment.getInstance(appContext)

        val isUserProFlow = acquisitionEnvironment.isUserPro

        val mediaState = item.mediaState
        val placeholderMediaState = item.placeholderMediaState

        // For a non-image state, one null is supplied instead of a download, so combine is not
        // blocked and that state stays as it was.
        val mediaStateDownloadFlow = if (mediaState is ImageMediaState) {
            fileDownloader.downloadFile(mediaState.url)
        } else {
            flowOf<DownloadState?>(null)
        }

        val placeholderStateDownloadFlow = if (placeholderMediaState is ImageMediaState) {
            fileDownloader.downloadFile(placeholderMediaState.url)
        } else {
            flowOf<DownloadState?>(null)
        }

        // Each later value from any of the three sources produces a new item; for example, two
        // download updates on the main image give two more items. If the pro flow or its value is
        // null, !! ends the flow with a NullPointerException.
        emitAll(
            combine(
                isUserProFlow!!,
                mediaStateDownloadFlow,
                placeholderStateDownloadFlow
            ) { isUserPro, mediaStateDownload, placeholderDownload ->
                val mediaStateUpdated = if (mediaState is ImageMediaState) {
                    ImageMediaState.updateWith(mediaState, mediaStateDownload)
                } else {
                    mediaState
                }

                val placeholderStateUpdated = if (placeholderMediaState is ImageMediaState) {
                    ImageMediaState.updateWith(placeholderMediaState, placeholderDownload)
                } else {
                    placeholderMediaState
                }

                // Everything except the pro flag and the two media states is copied from the input
                // item.
                HorizontalSquareState.HorizontalSquareItem.StaticImageItem(
                    item.id,
                    item.deeplink,
                    item.isPro,
                    item.enabled,
                    isUserPro!!,
                    item.itemBackgroundColor,
                    mediaStateUpdated,
                    placeholderStateUpdated
                )
            }
        )
    }
}
