/*
 * Turns a before/after image item into a flow that first emits the item unchanged, then emits
 * updated copies. When both media states are images, their two downloads are combined into each
 * copy; otherwise copies track the pro flag from the acquisition environment's state flow.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader

import android.content.Context
import state.MediaState.ImageMediaState
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import acquisition.AcquisitionEnvironment

internal class HorizontalStateBeforeAfterMediaItemContentLoader(
    val appContext: Context,
    val fileDownloader: FileDownloader
) {

    fun loadItem(
        item: HorizontalState.HorizontalItem.BeforeAfterImageItem
    ): Flow<HorizontalState.HorizontalItem.BeforeAfterImageItem> {
        return flow {

            // load empty item
            emit(item)

            // load item with  content
            val beforeMediaState = item.mediaStateBefore
            val afterMediaState = item.mediaStateAfter
            // Both sides must be images; if only one is an image, nothing is downloaded and the
            // else branch runs.
            if (beforeMediaState is ImageMediaState && afterMediaState is ImageMediaState) {
                // combine emits nothing until each download has emitted once, then emits a fresh
                // copy on every later value from either side.
                emitAll(
                    combine(
                        fileDownloader.downloadFile(beforeMediaState.url),
                        fileDownloader.downloadFile(afterMediaState.url)
                    ) { beforeFileState, afterFileState ->
                        item.copy(
                            mediaStateBefore = ImageMediaState.withDownloadState(beforeMediaState, beforeFileState),
                            mediaStateAfter = ImageMediaState.withDownloadState(afterMediaState, afterFileState)
                        )
                    }
                )
            } else {
                // Each value from the state flow yields a copy of the original item with only
                // isUserPro changed.
                emitAll(
                    AcquisitionEnvironment.getInstance(appContext)
                        .stateFlow!!
                        .map { item.copy(isUserPro = it!!) }
                )
            }
        }
    }
}
