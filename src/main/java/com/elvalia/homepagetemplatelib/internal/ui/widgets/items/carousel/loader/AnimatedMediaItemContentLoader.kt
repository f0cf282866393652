/*
 * Turns an animated carousel item into a flow that emits one Resource.Success holding a MediaItem.
 * AnimatedMediaItemLoadItem first builds the media model; if its URL is not on the device, the
 * result is a DownloadableMediaItem that pairs the download flow with a mapper pointing the URL at
 * the cached file, otherwise the model is wrapped as a SingleMediaItem.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class AnimatedMediaItemContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader,
) {

    /**
     * The flow builder is cold, so the item is only built when the flow is collected, and again on
     * each new collection.
     */
    fun loadItem(item: CarouselState.CarouselItem.AnimatedMedia): Flow<Resource<MediaItem>> =
        flow {
            val mediaItem = AnimatedMediaItemLoadItem(item).createMediaItem(appContext).let {
                // Remote media is downloaded first and then pointed at the cached file
                if (!it.mediaUrl.isDeviceLocal) {
                    DownloadableMediaItem(
                        id = it.id,
                        downloadFlow = fileDownloader.downloadFile(
                            url = it.mediaUrl,
                        ),
                        mapToMediaItem = { fileData ->
                            it.copy(
                                mediaUrl = it.mediaUrl.toLocalFileUrl(fileData.cachePath),
                            )
                        },
                    )
                } else {
                    MediaItem.SingleMediaItem(it)
                }
            }
            // Success is emitted even for a remote item, because downloadFlow is handed on and
            // never collected here.
            emit(Resource.Success(data = mediaItem))
        }

}
