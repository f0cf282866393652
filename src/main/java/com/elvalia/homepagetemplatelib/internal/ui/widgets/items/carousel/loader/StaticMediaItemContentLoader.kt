/*
 * Turns a static carousel item into a flow that emits one Resource.Success holding a MediaItem. A
 * remote URL yields a DownloadableMediaItem whose mapper swaps the URL for the downloaded file's
 * cache path, and a device-local URL yields a SingleMediaItem.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class StaticMediaItemContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader,
) {

    /**
     * The returned flow is cold: the model is built, and the download flow is created, only when a
     * collector starts.
     */
    fun loadItem(item: CarouselState.CarouselItem.CarouselStateStaticMediaItem): Flow<Resource<MediaItem>> =
        flow {
            val mediaItem = StaticMediaItemLoadItem(item).createMediaItem(appContext).let {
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
                        }
                    )
                } else {
                    MediaItem.SingleMediaItem(it)
                }
            }
            // This emits exactly once, and any download completes later, when downloadFlow is
            // collected elsewhere.
            emit(Resource.Success(data = mediaItem))
        }
}
