/*
 * Wraps the record to download; its url and file path drive the download.
 */
package download.core

import download.Record

data class DownloadRequest(
    val record: Record
)
