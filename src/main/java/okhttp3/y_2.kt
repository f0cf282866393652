/*
 * Request body that streams a file into the sink with the given media type; content length is the
 * file's current size.
 */
package okhttp3

import java.io.File
import okio.BufferedSink
import okio.source

class y_2(
    val a: MediaType?,
    val b: File
) : RequestBody() {

    override fun contentLength(): Long {
        return b.length()
    }

    override fun contentType(): MediaType? {
        return a
    }

    override fun writeTo(sink: BufferedSink) {
        b.source().use { source ->
            sink.writeAll(source)
        }
    }
}
