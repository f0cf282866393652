/*
 * Builds a live stream of a static-media carousel item that tracks both its image downloads and
 * the user's premium state. loadItem first yields the item unchanged, then combines the premium
 * flow from AcquisitionEnvironment with a download flow for the main media and one for the
 * placeholder. It rebuilds the item from every combined value, so a later change in premium state
 * re-emits the item with its visibility updated.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import acquisition.AcquisitionEnvironment
import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.CarouselStateStaticMediaItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import state.MediaState.ImageMediaState

internal class CarouselStateStaticMediaItemContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader
) {

    fun loadItem(item: CarouselStateStaticMediaItem): Flow<CarouselStateStaticMediaItem> =
        flow {
            emit(item)

            // Looked up inside the flow builder, so it is fetched each time the returned flow is
            // collected.
            val premiumStateFlow = AcquisitionEnvironment.getInstance(appContext).premiumUserStateFlow

            // Non-image media has nothing to download; a single null keeps combine emitting.
            val downloadStateFlow = if (item.mediaState is ImageMediaState) {
                fileDownloader.downloadFile(item.mediaState.url)
            } else {
                flowOf(null)
            }

            val downloadStateForPlaceHolderFlow =
                if (item.placeholderMediaState is ImageMediaState) {
                    // Same choice as for the main media: an image placeholder downloads from its
                    // own url, and anything else contributes a single null.
                    fileDownloader.downloadFile((item.placeholderMediaState).url)
                } else {
                    flowOf(null)
                }

            // Nothing past the first emission appears until all three flows have produced a value.
            // After that, the item is copied on every change with the premium state and the two
            // media states.
            emitAll(
                combine(
                    premiumStateFlow!!,
                    downloadStateFlow,
                    downloadStateForPlaceHolderFlow
                ) { premiumUserState, downloadState, placeholderDownloadState ->
                    item.copy(
                        isUserPro = premiumUserState!!,
                        mediaState = when (item.mediaState) {
                            is ImageMediaState -> {
                                item.mediaState.withDownloadState(downloadState)
                            }
                            else -> {
                                // Non-image media is kept as it is, so the null from flowOf is
                                // never applied to it.
                                item.mediaState
                            }
                        },
                        placeholderMediaState = when (item.placeholderMediaState) {
                            is ImageMediaState -> {
                                item.placeholderMediaState.withDownloadState(placeholderDownloadState)
                            }
                            else -> {
                                item.placeholderMediaState
                            }
                        },
                    )
                }
            )
        }
}
