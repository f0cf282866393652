/*
 * Turns one before/after carousel item into a flow of updated copies of it. The item is first
 * emitted unchanged. After that, a new copy is emitted each time the premium state or any of the
 * three image downloads produces a value. Images are fetched through FileDownloader, and the
 * results are merged with combine. Each copy keeps every field of the input except
 * isPremiumTemplate and the download state of image media.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem
import state.MediaState.ImageMediaState
import premium.AcquisitionEnvironment
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * [CarouselState.CarouselItem.CarouselStateBeforeAfterMediaItem] type items content loader.
 *
 * Responsible for loading the items content.
 *
 */
internal class BeforeAfterMediaItemContentLoader(
    private val appContext: Context,
    private val fileDownloader: FileDownloader
) {

    /**
     * Main method for loading the items content.
     *
     * @param item The item to load the content.
     *
     * @return flow of loaded item model.
     */
    fun loadItem(
        item: CarouselStateBeforeAfterMediaItem
    ) = flow {

        // Emitting the unchanged item first lets it be shown straight away, because combine emits
        // nothing until all four sources have produced a value.
        emit(item)

        val isPremiumFlow = AcquisitionEnvironment
            .getInstance(appContext)
            .premiumStateFlow

        // For a non-image placeholder, flowOf(null) supplies one value so combine is not held
        // back. That null is ignored, because the copy below only applies to ImageMediaState.
        val placeholderDownloader =
            if (item.placeholderMediaState is ImageMediaState) {
                fileDownloader.download(item.placeholderMediaState.url)
            } else {
                flowOf(null)
            }

        // The before and after media follow the same rule: download only when the state is an
        // ImageMediaState, otherwise use a single null.
        val beforeDownloader =
            if (item.mediaStateBefore is ImageMediaState) {
                fileDownloader.download(item.mediaStateBefore.url)
            } else {
                flowOf(null)
            }

        val afterDownloader =
            if (item.mediaStateAfter is ImageMediaState) {
                fileDownloader.download(item.mediaStateAfter.url)
            } else {
                flowOf(null)
            }

        // combine re-emits with the latest value of every source whenever any one of them emits.
        // For example, a new value from the after download yields a fresh item that keeps the last
        // premium flag and the last placeholder and before states.
        val beforeAfterPreviewMediaItemFlow = combine(
            isPremiumFlow!!,
            placeholderDownloader,
            beforeDownloader,
            afterDownloader
        ) { isPremium,
            placeholderMediaIData,
            beforeMediaIData,
            afterMediaIData ->

            isPremium!!.let { premium ->
                item.copy(
                    isUserPro = premium,
                    placeholderMediaState =
                    ((item.placeholderMediaState as? ImageMediaState)?.copy(downloadState = placeholderMediaIData)
                        ?: item.placeholderMediaState),
                    mediaStateBefore =
                    ((item.mediaStateBefore as? ImageMediaState)?.copy(downloadState = beforeMediaIData)
                        ?: item.mediaStateBefore),
                    mediaStateAfter =
                    ((item.mediaStateAfter as? ImageMediaState)?.copy(downloadState = afterMediaIData)
                        ?: item.mediaStateAfter),
                )
            }
        }


        // emitAll suspends until the combined flow completes, so every item after the first comes
        // from it.
        emitAll(beforeAfterPreviewMediaItemFlow)
    }
}
