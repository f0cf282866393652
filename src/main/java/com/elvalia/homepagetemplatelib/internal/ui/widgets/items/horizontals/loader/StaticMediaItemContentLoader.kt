/*
 * Turns a static image item into a stream of updated item states for the horizontal list. It emits
 * the item unchanged first, then picks a branch by which media states are images: it combines
 * download states from FileDownloader for each image path with the user's pro-status flow from
 * AcquisitionEnvironment and emits a fresh copy of the item for every change.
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

/**
 * The loader keeps no state between calls, so each loadItem call starts its own downloads and its
 * own pro-status collection.
 */
internal class StaticMediaItemContentLoader(
    val appContext: Context,
    val fileDownloader: FileDownloader
) {

    /**
     * Emits the item as is, then keeps emitting copies updated with the
     * download states of its images and the user's pro status.
     */
    fun loadItem(item: HorizontalState.HorizontalItem.StaticImageItem): Flow<HorizontalState.HorizontalItem.StaticImageItem> = flow {
        // Emitting first lets collectors show the item before any download or pro-status value
        // arrives.
        emit(item)

        when {
            // Both checks smart-cast the states to ImageMediaState, which is what allows `.path`
            // and `applyDownloadState` below.
            item.mediaState is ImageMediaState && item.placeholderMediaState is ImageMediaState -> {
                val downloadMediaStateFlow =
                    fileDownloader.downloadFile(item.mediaState.url)
                val downloadPlaceholderMediaStateFlow =
                    fileDownloader.downloadFile(item.placeholderMediaState.url)
                // The `!!` throws here if `isUserPro` is null, before any combine starts.
                val proStatusFlow = AcquisitionEnvironment.getInstance(appContext).isUserPro!!

                // Combine waits until all three flows have emitted once, then reuses the latest of
                // the others on each new value; for example, a new main-image progress value with
                // the placeholder already finished yields a copy with only the main state changed.
                combine(
                    downloadMediaStateFlow,
                    downloadPlaceholderMediaStateFlow,
                    proStatusFlow
                ) { mediaStateResult, placeholderStateResult, isUserPro ->
                    return@combine item.copy(
                        isUserPro = isUserPro,
                        mediaState = item.mediaState.withDownloadState(
                            downloadState = mediaStateResult
                        ),
                        placeholderMediaState = item.placeholderMediaState.withDownloadState(
                            downloadState = placeholderStateResult
                        )
                    )
                }.also { imageItemResponseFlow ->
                    emitAll(imageItemResponseFlow)
                }
            }
            // Only the main image is downloaded here, so the copy keeps the original placeholder
            // state.
            item.mediaState is ImageMediaState -> {
                val proStatusFlow = AcquisitionEnvironment.getInstance(appContext).isUserPro
                val downloadFlow = fileDownloader.downloadFile(item.mediaState.url)

                combine(downloadFlow, proStatusFlow!!) { downloadState, isUserPro ->
                    return@combine item.copy(
                        isUserPro = isUserPro,
                        mediaState = item.mediaState.withDownloadState(downloadState)
                    )
                }.also { imageItemResponseFlow ->
                    emitAll(imageItemResponseFlow)
                }
            }
            else -> {
                // Neither image is downloaded in this branch, so only the pro status changes the
                // emitted copies.
                val proStatusFlow = AcquisitionEnvironment.getInstance(appContext).isUserPro!!
                emitAll(
                    proStatusFlow.map { isUserPro ->
                        item.copy(
                            isUserPro = isUserPro
                        )
                    }
                )
            }
        }
    }
}
