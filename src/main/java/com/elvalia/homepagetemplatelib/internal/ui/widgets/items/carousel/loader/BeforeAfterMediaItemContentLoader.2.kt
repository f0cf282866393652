/*
 * Turns a before/after carousel item into a flow that emits one Resource.Success holding a
 * MediaItem. BeforeAfterMediaItemLoadItem builds a model with two URLs. If either URL is remote,
 * both are downloaded together, and the mapper rewrites both to their cached files. Otherwise the
 * model is wrapped as a SingleMediaItem.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

internal class BeforeAfterMediaItemContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader,
) {

    fun loadItem(
        item: CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem,
    ): Flow<Resource<MediaItem>> =
        flow {
            val mediaItem = BeforeAfterMediaItemLoadItem(item).createMediaItem(appContext).let {
                // Both images must be local before the item can be shown directly
                if (!(it.mediaUrlBefore.isDeviceLocal && it.mediaUrlAfter.isDeviceLocal)) {
                    // combine emits a pair only after each download flow has emitted at least
                    // once, and emits again whenever either of them emits a new value.
                    DownloadableMediaItem(
                        id = it.id,
                        downloadFlow = combine(
                            fileDownloader.downloadFile(
                                url = it.mediaUrlBefore,
                            ),
                            fileDownloader.downloadFile(
                                url = it.mediaUrlAfter,
                            ),
                        ) { before, after ->
                            before to after
                        },
                        mapToMediaItem = { (before, after) ->
                            it.copy(
                                mediaUrlBefore = it.mediaUrlBefore.toLocalFileUrl(before.cachePath),
                                mediaUrlAfter = it.mediaUrlAfter.toLocalFileUrl(after.cachePath),
                            )
                        }
                    )
                } else {
                    MediaItem.SingleMediaItem(it)
                }
            }
            // The Success emitted here does not mean the downloads have finished, since the
            // combined flow is not collected in this method.
            emit(Resource.Success(data = mediaItem))
        }

}
