/*
 * Turns a before/after tile into a stream of versions of itself. It starts with the tile
 * unchanged, then rebuilds it from the latest pro status and the download states of its before and
 * after images. Unlike the other tile loaders, this one does not download the placeholder; it is
 * carried over as given. Collection drives everything: the flow body, including the downloadFile
 * calls, runs anew for each collector.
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

internal class BeforeAfterMediaItemContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader
) {

    fun loadItem(
        item: HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem
    ): Flow<HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem> = flow {
        // The unchanged tile goes out first, since combine stays silent until the pro flow and
        // both download flows have each produced a value.
        emit(item)

        val acquisitionEnvironment = AcquisitionEnvironment.getInstance(appContext)
        val isUserProFlow = acquisitionEnvironment.isUserPro

        val mediaStateBefore = item.mediaStateBefore
        val mediaStateAfter = item.mediaStateAfter

        // When a side is not an ImageMediaState, a single null is emitted for it so that combine
        // is never stuck waiting, and that side keeps its original state.
        val mediaStateDownloadFlowBefore = if (mediaStateBefore is ImageMediaState) {
            fileDownloader.downloadFile(mediaStateBefore.url)
        } else {
            flowOf<DownloadState?>(null)
        }
        val mediaStateDownloadFlowAfter = if (mediaStateAfter is ImageMediaState) {
            fileDownloader.downloadFile(mediaStateAfter.url)
        } else {
            flowOf<DownloadState?>(null)
        }

        // After the first combined value, every new pro status or download state from either side
        // yields a freshly built item. Because of the !! operators, a null pro flow or a null pro
        // value fails the flow with a NullPointerException.
        emitAll(
            combine(
                isUserProFlow!!,
                mediaStateDownloadFlowBefore,
                mediaStateDownloadFlowAfter
            ) { isUserPro, downloadStateBefore, downloadStateAfter ->
                val updatedMediaStateBefore = if (mediaStateBefore is ImageMediaState) {
                    ImageMediaState.updateWith(mediaStateBefore, downloadStateBefore)
                } else {
                    mediaStateBefore
                }
                val updatedMediaStateAfter = if (mediaStateAfter is ImageMediaState) {
                    ImageMediaState.updateWith(mediaStateAfter, downloadStateAfter)
                } else {
                    mediaStateAfter
                }

                // Placeholder, animationType and the other fields are copied as they are; only the
                // pro flag and the before and after states are recomputed.
                HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem(
                    item.id,
                    item.deeplink,
                    item.isPro,
                    item.enabled,
                    isUserPro!!,
                    item.itemBackgroundColor,
                    item.placeholderMediaState,
                    updatedMediaStateBefore,
                    updatedMediaStateAfter,
                    item.animationType
                )
            }
        )
    }
}
