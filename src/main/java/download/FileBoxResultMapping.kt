/*
 * Turns the downloader's states into the results a file box caller sees: queued is started,
 * progress is the share of bytes done (0 to 1; 0 while the length is unknown), completed is
 * success and failed is failure.
 */
package download

import download.core.DownloadState

fun DownloadState.toFileBoxResult(): FileBoxResult = when (this) {
    is DownloadState.Queued -> FileBoxResult.Started(record)
    is DownloadState.Progress ->
        FileBoxResult.Progress(record, if (totalBytes > 0) bytesDone.toFloat() / totalBytes else 0f)
    is DownloadState.Completed -> FileBoxResult.Success(record)
    is DownloadState.Failed -> FileBoxResult.Failure(record, error)
}
