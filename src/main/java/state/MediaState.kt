/*
 * What a home page widget shows as an image: a file on this device, an address that Coil loads
 * itself, a remote image that FileDownloader brings to the cache first (with its download state),
 * or a drawable of the app. MediaStateResolver builds it from a template's media URI.
 */
package state

import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState

sealed class MediaState {
    data class Local(val path: String) : MediaState()

    data class Url(val url: String) : MediaState()

    /**
     * A remote image; downloadState stays null until the downloader reports on it.
     */
    data class ImageMediaState(val url: String, val downloadState: DownloadState? = null) : MediaState() {

        // A null state (nothing downloaded) keeps the one already known.
        fun withDownloadState(downloadState: DownloadState?): ImageMediaState =
            copy(downloadState = downloadState ?: this.downloadState)

        companion object {
            fun updateWith(mediaState: ImageMediaState, state: DownloadState?): ImageMediaState =
                mediaState.withDownloadState(state)

            fun withDownloadState(mediaState: ImageMediaState, downloadState: DownloadState?): ImageMediaState =
                mediaState.withDownloadState(downloadState)
        }
    }

    data class Placeholder(val res: Int) : MediaState()
}

/**
 * Names the media's kind and download outcome for the click analytics.
 */
fun MediaState.toAnalyticsKey(): String = when (this) {
    is MediaState.Local -> "local"
    is MediaState.Url -> "url"
    is MediaState.Placeholder -> "placeholder"
    is MediaState.ImageMediaState -> when (downloadState) {
        is DownloadState.Completed -> "downloaded"
        is DownloadState.Error -> "download_error"
        null -> "not_downloaded"
        else -> "downloading"
    }
}
