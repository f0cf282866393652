/*
 * Maps a time in microseconds to a sample index through the wrapped FLAC stream metadata, and turns
 * an input into a Record by passing it to the wrapped value as a callback.
 */
package app.media.timing

import callback.OneArgCallback
import download.Record
import androidx.media3.common.util.Util
import androidx.media3.extractor.FlacStreamMetadata
import io.reactivex.functions.Function

// The wrapped value is read as FLAC stream metadata for position mapping and as a callback for apply.
class FrameIndexMapper(private val wrapped: Any?) : Function<Any, Record> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any): Record {
        return (wrapped as OneArgCallback<Any, Any?>).invoke(input) as Record
    }

    fun toSamplePosition(timeUs: Long): Long {
        val d = wrapped as FlacStreamMetadata
        // The multiplication comes before the division to keep precision, and the result is
        // clamped to valid indices. For example, 2,500,000 µs at a sample rate of 48000 gives
        // 120000, which becomes 99999 when totalSamples is 100000.
        return Util.constrainValue(timeUs * d.sampleRate / 1000000L, 0L, d.totalSamples - 1L)
    }
}
