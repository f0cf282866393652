/*
 * Translates player callbacks into VideoSharePlayerController state. Video size reports go to
 * positionState as a VideoShareVideoSizeState, and playWhenReady changes pick the value of
 * playerStateFlow that togglePlayback and the view state rely on.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import androidx.media3.common.d1_2
import androidx.media3.common.k0_2
import androidx.media3.exoplayer.s_2
import androidx.media3.exoplayer.y0_2

class VideoPlayerListener(
    private val playerHolder: VideoSharePlayerController,
    player: y0_2,
) : k0_2.c_2 {
    private val player: s_2 = player

    override fun a(videoSize: d1_2) {
        playerHolder.positionState.value = VideoShareVideoSizeState(videoSize.a, videoSize.b)
    }

    /**
     * A true playWhenReady always yields CanceledState. Otherwise the checks run in order:
     * FailedState when M() returns 2, then ProcessingState when h0() is non-null, and SavedState
     * in every other case.
     */
    override fun i0(playWhenReady: Boolean) {
        if (playWhenReady) {
            playerHolder.playerStateFlow.value = VideoShareState.CanceledState
        } else {
            val exoPlayer = player as y0_2
            if (exoPlayer.M() == 2) {
                playerHolder.playerStateFlow.value = VideoShareState.FailedState
            } else if (exoPlayer.h0() != null) {
                playerHolder.playerStateFlow.value = VideoShareState.ProcessingState
            } else {
                playerHolder.playerStateFlow.value = VideoShareState.SavedState
            }
        }
    }
}
