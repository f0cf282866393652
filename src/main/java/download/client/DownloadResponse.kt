/*
 * An answered download: the server's etag (empty when it sent none), the body length (-1 when
 * unknown) and the body stream, which the reader closes.
 */
package download.client

import java.io.InputStream

class DownloadResponse(
    val eTag: String,
    val contentLength: Long,
    val inputStream: InputStream,
)
