/*
 * Forwards a video size downstream only when both dimensions are positive, suspending for as long
 * as the downstream emit does.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that filters invalid video sizes by only forwarding valid size values.
 *
 * This collector checks whether both the video width and height are greater than zero.
 * If either value is less than or equal to zero, the size is considered invalid and will be ignored.
 * Otherwise, the valid size is forwarded to the downstream collector.
 *
 * @property downstream The downstream FlowCollector that receives valid video sizes.
 */
class VideoSharePlayerFilterCollector(
    private val downstream: FlowCollector<VideoShareVideoSizeState>
) : FlowCollector<VideoShareVideoSizeState> {
    override suspend fun emit(value: VideoShareVideoSizeState) {
        // Example: a size of 1920x0 is dropped, while 1920x1080 reaches the downstream collector
        // unchanged.
        if (value.videoHeight > 0 && value.videoWidth > 0) downstream.emit(value)
    }
}
