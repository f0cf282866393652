/*
 * Flat holder for one stored record_entity row: its url, file details, etag, creation and last
 * read times, and the file's total length.
 */
package app.recorder.db

class MappedRecord(
    @JvmField val url: String,
    @JvmField val fileName: String,
    @JvmField val encodedFileName: String,
    @JvmField val fileExtension: String,
    @JvmField val filePath: String,
    @JvmField val createdAt: Long,
    @JvmField val lastReadAt: Long,
    @JvmField val etag: String,
    @JvmField val fileTotalLength: Long
)
