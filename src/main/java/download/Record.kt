/*
 * Stored metadata of a downloaded file; created date, etag and total length stay mutable, and
 * markCreated stamps the current time.
 */
package download

import java.util.Date

data class Record(
    val url: String,
    val originalFilePath: String,
    val fileName: String,
    val encodedFileName: String,
    val fileExtension: String,
    var createdDate: Long,
    val lastReadDate: Long,
    var etag: String,
    var fileTotalLength: Long
) {

    fun markCreated() {
        createdDate = Date().time
    }
}
