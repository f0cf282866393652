/*
 * Maps a time in microseconds to a sample index through the wrapped PlaybackFormat, and turns an
 * input into a Record by passing it to the wrapped value as a callback.
 */
package app.media.timing

import callback.OneArgCallback
import download.Record
import playback.PlaybackFormat
import playback.PlaybackSource
import source.SampleSource
import util.MathUtils

// The wrapped value is read as a PlaybackFormat for position mapping and as a callback for apply.
class FrameIndexMapper(private val wrapped: Any?) : PlaybackSource.PositionProvider, SampleSource<Any, Record> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any): Record {
        return (wrapped as OneArgCallback<Any, Any?>).invoke(input) as Record
    }

    override fun toSamplePosition(timeUs: Long): Long {
        val d = wrapped as PlaybackFormat
        // The multiplication comes before the division to keep precision, and the result is
        // clamped to valid indices. For example, 2,500,000 µs at a timeScale of 48000 gives
        // 120000, which becomes 99999 when sampleCount is 100000.
        return MathUtils.clamp(timeUs * d.timeScale / 1000000L, 0L, d.sampleCount - 1L)
    }
}
