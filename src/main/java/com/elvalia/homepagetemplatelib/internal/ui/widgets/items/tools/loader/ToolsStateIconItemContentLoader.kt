/*
 * Turns one icon tool item into a cold flow of its successive states: as given, after the
 * placeholder file download, then after the icon file download. Each result is folded into a copy
 * of the latest item, so later emissions keep earlier results; fields that are not MediaState.File
 * are never downloaded.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import state.MediaState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Tools state icon item loader implementation.
 */
internal class ToolsStateIconItemContentLoader(private val fileDownloader: FileDownloader) {

    /**
     * Emits the item as it is, then downloads the icon item's placeholder icon and then its
     * primary icon when they are files. Emits the updated item after each download.
     */
    fun loadItem(item: ToolsState.Item.Icon): Flow<ToolsState.Item.Icon> = flow {
        var currentValue = item

        // Emits the item before any download.
        emit(currentValue)

        //downloads icon item's placeholder icon file.
        // Emits result when operation ends.
        if (item.placeholderIcon is MediaState.ImageMediaState) {
            // currentValue still holds item's placeholder here, so the cast matches the check
            // above.
            val downloadFileResult =
                fileDownloader.downloadFileSync((currentValue.placeholderIcon as MediaState.ImageMediaState).url)

            currentValue = currentValue.copy(
                placeholderIcon = MediaState.ImageMediaState.updateWith(
                    item.placeholderIcon,
                    downloadFileResult
                )
            )

            emit(currentValue)
        }

        //downloads icon item's icon file.
        // Emits result when operation ends.
        if (item.icon is MediaState.ImageMediaState) {
            val downloadFileResult =
                fileDownloader.downloadFileSync((currentValue.icon as MediaState.ImageMediaState).url)

            currentValue = currentValue.copy(
                icon = MediaState.ImageMediaState.updateWith(
                    item.icon,
                    downloadFileResult
                )
            )

            // E.g. a file placeholder with a non-file icon gives two emissions: the raw item, then
            // the item carrying the placeholder's download state.
            emit(currentValue)
        }
    }

}
