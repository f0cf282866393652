/*
 * Stages of one download, each tagged with its URL: started, progressing, completed with the saved
 * file path, or failed with its cause.
 */
package com.elvalia.homepagetemplatelib.internal.downloader

sealed class DownloadState {
    data class Completed(val url: String, val downloadedFilePath: String) : DownloadState()
    data class Downloading(val url: String, val progress: Float) : DownloadState()
    data class Error(val url: String, val error: Throwable) : DownloadState()
    data class Started(val url: String) : DownloadState()
}
