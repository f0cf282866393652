/*
 * Turns an animated image tile into a stream of versions of itself. It first emits the tile as
 * given, then a rebuilt copy whenever the user's pro status or the download state of its main or
 * placeholder image changes. The returned flow is cold, so downloadFile is only called once the
 * flow is collected, and again on every new collection.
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

internal class AnimatedMediaItemContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader
) {

    fun loadItem(
        item: HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem
    ): Flow<HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem> = flow {
        // Emitted up front because combine below waits until all three sources have a value, so
        // the collector would otherwise see nothing for a while.
        emit(item)

        val acquisitionEnvironment = AcquisitionEnvironment.getInstance(appContext)

        val isUserProFlow = acquisitionEnvironment.isUserPro

        val mediaState = item.mediaState
        val placeholderMediaState = item.placeholderMediaState

        // A non-image state has nothing to fetch, so one null fills its slot so that combine can
        // start, and the state is passed through unchanged.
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

        // Example: with image media and a non-image placeholder, one rebuilt item follows once pro
        // status and the first download state exist, then one more per later change. A null pro
        // flow or value ends the flow with a NullPointerException.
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

                // Only the pro flag and the two media states differ from the input item.
                HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem(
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
