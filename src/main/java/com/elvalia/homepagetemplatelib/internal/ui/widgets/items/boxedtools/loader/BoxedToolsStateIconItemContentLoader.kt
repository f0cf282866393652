/*
 * Builds a flow for one icon item that emits it first as given, then again after its placeholder
 * is downloaded, then again after its icon is downloaded. Each emission is a copy carrying every
 * download done so far.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import state.MediaState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.boxedtools.BoxedToolsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Loader class for [BoxedToolsState.Item.Icon].
 * Loads placeholder and icon images in a sequential order as a [Flow].
 */
internal class BoxedToolsStateIconItemContentLoader(
    private val fileDownloader: FileDownloader
) {
    /**
     * Begins to load the [item] as a [Flow].
     * Emits the [item] every time one of its images load.
     */
    fun loadItem(
        item: BoxedToolsState.Item.Icon
    ): Flow<BoxedToolsState.Item.Icon> = flow {
        var loadItem = item
        emit(loadItem)
        (item.placeholderIcon as? MediaState.ImageMediaState)?.let {
            loadItem = loadItem.copy(
                placeholderIcon = it.copy(downloadState = fileDownloader.downloadFileSync(it.url))
            )
            emit(loadItem)
        }
        (item.icon as? MediaState.ImageMediaState)?.let {
            loadItem = loadItem.copy(
                icon = it.copy(downloadState = fileDownloader.downloadFileSync(it.url))
            )
            emit(loadItem)
        }
    }
}
