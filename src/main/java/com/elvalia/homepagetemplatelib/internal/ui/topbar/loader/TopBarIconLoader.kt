/*
 * Downloads a top bar icon that lives on a server and gives it back with its download state; an
 * icon of the app or a local file is given back as it is.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarState
import state.MediaState

internal class TopBarIconLoader(private val fileDownloader: FileDownloader) {
    suspend fun load(icon: TopBarState.Icon): TopBarState.Icon {
        val image = icon.image as? MediaState.ImageMediaState ?: return icon
        return icon.copy(image = image.withDownloadState(fileDownloader.downloadFileSync(image.url)))
    }
}
