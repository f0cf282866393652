/*
 * Turns one animated image item into a stream of updated copies: the item is emitted unchanged
 * first, then copies carry the latest download state of its image media and, when present, its
 * image placeholder, along with the pro status from AcquisitionEnvironment. Which sources are
 * combined depends on which of the two media states are image media states.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader

import state.MediaState.ImageMediaState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState.HorizontalItem.AnimatedImageItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import acquisition.AcquisitionEnvironment

/**
 * Loads animated image item media content and item flow
 */
private suspend fun FlowCollector<AnimatedImageItem>.loadItemFlow(
    item: AnimatedImageItem,
    loader: AnimatedMediaItemContentLoader
) {
    //Emit item first
    emit(item)

    // Read once into locals so the is checks below can smart-cast them.
    val itemMediaState = item.mediaState
    val itemPlaceholderState = item.placeholderMediaState

    // With both media and placeholder as images, three sources are combined; combine waits until
    // each has emitted once, then rebuilds the item from the latest value of each.
    if (itemMediaState is ImageMediaState && itemPlaceholderState is ImageMediaState) {
        // Item media state & placeholder state of item both are image media states,
        // so combine both download states with the user pro state
        val gifUrlDownloadStateFlow =
            loader.fileDownloader.downloadFile(itemMediaState.url)
        val placeHolderUrlDownloadStateFlow =
            loader.fileDownloader.downloadFile(itemPlaceholderState.url)
        val itemIsUserProStateFlow =
            AcquisitionEnvironment.getInstance(loader.appContext).isUserProFlow
        val animatedItemFlow = combine(
            gifUrlDownloadStateFlow,
            placeHolderUrlDownloadStateFlow,
            itemIsUserProStateFlow!!
        ) { gifDownloadState, placeholderDownloadState, isUserPro ->
            item.copy(
                isUserPro = isUserPro!!,
                mediaState = ImageMediaState.withDownloadState(itemMediaState, gifDownloadState),
                placeholderMediaState = ImageMediaState.withDownloadState(
                    itemPlaceholderState,
                    placeholderDownloadState
                )
            )
        }

        // emitAll suspends this collector for as long as the combined flow keeps running.
        emitAll(animatedItemFlow)
    } else if (itemMediaState is ImageMediaState) {
        // Only the media is an image here, so the placeholder stays as it was on the item.
        val itemIsUserProStateFlow =
            AcquisitionEnvironment.getInstance(loader.appContext).isUserProFlow
        val gifUrlDownloadStateFlow =
            loader.fileDownloader.downloadFile(itemMediaState.url)
        val animatedItemFlow = combine(
            gifUrlDownloadStateFlow,
            itemIsUserProStateFlow!!
        ) { gifDownloadState, isUserPro ->
            item.copy(
                isUserPro = isUserPro!!,
                mediaState = ImageMediaState.withDownloadState(itemMediaState, gifDownloadState)
            )
        }

        emitAll(animatedItemFlow)
    } else {
        // With no image media to download, only pro status changes produce new copies.
        val itemIsUserProStateFlow =
            AcquisitionEnvironment.getInstance(loader.appContext).isUserProFlow!!

        emitAll(itemIsUserProStateFlow.map { item.copy(isUserPro = it!!) })
    }
}
