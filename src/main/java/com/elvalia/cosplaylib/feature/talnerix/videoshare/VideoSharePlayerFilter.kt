/*
 * Wraps a size StateFlow as a cold Flow: each collect call starts its own upstream collection and
 * routes values through a VideoSharePlayerFilterCollector, which drops non-positive sizes.
 * Collection runs until cancelled, since a StateFlow never completes.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Filter used for filtering invalid video sizes based on the video width and height.
 *
 * Only sizes where both width and height are greater than zero are passed on down the flow;
 * all other sizes are ignored.
 *
 * @property upstream The source flow emitting VideoShareVideoSizeState objects.
 */
class VideoSharePlayerFilter(
    private val upstream: StateFlow<VideoShareVideoSizeState>
) : Flow<VideoShareVideoSizeState> {
    override suspend fun collect(collector: FlowCollector<VideoShareVideoSizeState>) {
        upstream.collect(VideoSharePlayerFilterCollector(collector))
    }
}
