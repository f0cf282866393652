/*
 * Lists the states one download passes through: queued, progress as bytes done out of the total,
 * completed, or failed with its error.
 */
package download.core

import download.Record

sealed class DownloadState {
    class Queued(
        val record: Record
    ) : DownloadState()

    class Progress(
        val record: Record,
        val bytesDone: Long,
        val totalBytes: Long
    ) : DownloadState()

    class Completed(
        val record: Record,
        etag: String
    ) : DownloadState()

    class Failed(
        val record: Record,
        val error: Throwable
    ) : DownloadState()
}
