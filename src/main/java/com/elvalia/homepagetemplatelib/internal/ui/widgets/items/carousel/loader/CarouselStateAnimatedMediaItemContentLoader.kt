/*
 * Turns an animated-media carousel item into a stream of states, using FileDownloader for its main
 * and placeholder images. The unchanged item comes first. After that, the pro status and both
 * download flows are combined, and each new value from any of them yields a copy of the item with
 * the latest pro flag and download states.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import acquisition.AcquisitionEnvironment
import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.AnimatedMedia
import state.MediaState.ImageMediaState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class CarouselStateAnimatedMediaItemContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader
) {

    fun loadItem(item: AnimatedMedia): Flow<AnimatedMedia> = flow {

        // Emitted before any download starts, so the item can be shown at once.
        emit(item)

        val isAppProFlow = AcquisitionEnvironment
            .getInstance(appContext)
            .isAppProAsFlow()

        // Only image media is downloaded. Any other state gets a single null, so combine still
        // receives a value for this slot.
        val mediaLoadedFlow = when (item.mediaState) {
            is ImageMediaState -> fileDownloader.download((item.mediaState as ImageMediaState).url)
            else -> flowOf(null)
        }

        val thumbnailMediaLoadedFlow = when (item.placeholderMediaState) {
            is ImageMediaState -> fileDownloader.download((item.placeholderMediaState as ImageMediaState).url)
            else -> flowOf(null)
        }

        // combine waits until all three flows have emitted at least once, so a download flow that
        // never emits holds back every later item.
        emitAll(
            combine(
                isAppProFlow,
                mediaLoadedFlow,
                thumbnailMediaLoadedFlow
            ) { isAppPro, downloadState, thumbnailDownloadState ->
                val mediaState = when (item.mediaState) {
                    is ImageMediaState -> {
                        (item.mediaState as ImageMediaState).withDownloadState(
                            downloadState
                        )
                    }
                    else -> {
                        // Non-image media passes through unchanged and ignores the null download
                        // value.
                        item.mediaState
                    }
                }

                val thumbnailMediaState = when (item.placeholderMediaState) {
                    is ImageMediaState -> {
                        (item.placeholderMediaState as ImageMediaState).withDownloadState(
                            thumbnailDownloadState
                        )
                    }
                    else -> {
                        item.placeholderMediaState
                    }
                }

                // isProApp is refreshed on every emission. A user who turns pro mid-download gets
                // a new item with isProApp true and the current download states.
                item.copy(
                    isUserPro = isAppPro,
                    mediaState = mediaState,
                    placeholderMediaState = thumbnailMediaState
                )
            }
        )
    }
}
