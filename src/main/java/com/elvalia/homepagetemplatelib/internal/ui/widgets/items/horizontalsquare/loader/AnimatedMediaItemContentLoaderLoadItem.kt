/*
 * Turns one loaded animated image item into a stream of updated copies as its media files
 * download. The collector first gets the item unchanged. After that it gets a new copy each time
 * the pro-strategy flag or either download state emits, and combineLoadedItem builds each copy
 * from the original item.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader

import acquisition.AcquisitionEnvironment
import android.content.Context
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import state.MediaState

internal suspend fun FlowCollector<HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem>.emitLoadedItem(
    loadedItem: HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem,
    applicationContext: Context,
    fileDownloader: AnimatedMediaItemFileDownloader
) {
    // The item is emitted before any download starts so it can show at once, because the combined
    // stream below emits nothing until all three of its sources have produced a value.
    emit(loadedItem)

    val emitEditorItemFlow =
        AcquisitionEnvironment.getInstance(applicationContext).isEditProStrategy

    // Only image media have a URL to download. Other states get a flow with a single null so that
    // combine is not left waiting on them.
    val editorItemMediaStateFlow =
        when (val currentMediaState = loadedItem.mediaState) {
            is MediaState.ImageMediaState -> fileDownloader.downloadMediaFile(
                currentMediaState.url
            )
            else -> flowOf(value = null)
        }

    val placeholderMediaStateFlow =
        when (val placeholderMediaState = loadedItem.placeholderMediaState) {
            is MediaState.ImageMediaState -> fileDownloader.downloadMediaFile(
                placeholderMediaState.url
            )
            else -> flowOf(value = null)
        }

    // For example, if the main media is an image and the placeholder is not, the placeholder flow
    // gives one null, so every later copy follows only the main download and the flag.
    emitAll(
        flow = combine(
            flow = emitEditorItemFlow,
            flow2 = editorItemMediaStateFlow,
            flow3 = placeholderMediaStateFlow
        ) { editorPro, currentMediaState, placeholderMediaState ->
            combineLoadedItem(
                loadedItem = loadedItem,
                editorPro = editorPro,
                currentMediaState = currentMediaState,
                placeholderMediaState = placeholderMediaState
            )
        }
    )
}

private fun combineLoadedItem(
    loadedItem: HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem,
    editorPro: Boolean,
    currentMediaState: DownloadState?,
    placeholderMediaState: DownloadState?
): HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem {

    // Non-image media states are reused as they are, which matches the null that their flow
    // emitted.
    val newMediaItemState = when (loadedItem.mediaState) {
        is MediaState.ImageMediaState -> loadedItem.mediaState.copy(
            mediaDownloadState = currentMediaState
        )
        else -> loadedItem.mediaState
    }

    val newPlaceholderItemState = when (loadedItem.placeholderMediaState) {
        is MediaState.ImageMediaState -> loadedItem.placeholderMediaState.copy(
            mediaDownloadState = placeholderMediaState
        )
        else -> loadedItem.placeholderMediaState
    }

    // Every field except emitEditorItemByPro and the two media states is copied over from the
    // loaded item.
    return HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem(
        id = loadedItem.id,
        deeplink = loadedItem.deeplink,
        isPro = loadedItem.isPro,
        emitEditorItem = loadedItem.emitEditorItem,
        emitEditorItemByPro = editorPro,
        itemBackgroundColor = loadedItem.itemBackgroundColor,
        mediaState = newMediaItemState,
        placeholderMediaState = newPlaceholderItemState
    )
}
