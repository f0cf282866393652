/*
 * Request body that writes an in-memory ByteString in one call, with its size as content length.
 */
package okhttp3

import okio.BufferedSink
import okio.ByteString

class z_2(
    val a: MediaType?,
    val b: ByteString
) : RequestBody() {

    override fun contentLength(): Long {
        return b.size.toLong()
    }

    override fun contentType(): MediaType? {
        return a
    }

    override fun writeTo(sink: BufferedSink) {
        sink.write(b)
    }
}
