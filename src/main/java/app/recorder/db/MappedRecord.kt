/*
 * Flat holder for one stored record's url, file details, etag and update times.
 */
package app.recorder.db

class MappedRecord(
    val url: String,
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: String,
    val filePath: String,
    val fileSize: Long,
    val modifiedTime: Long,
    val etag: String,
    val lastUpdated: Long
)
