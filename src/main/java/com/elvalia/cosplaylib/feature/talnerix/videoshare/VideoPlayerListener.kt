/*
 * Translates player callbacks into VideoSharePlayerController state. Video size reports go to
 * positionState as a VideoShareVideoSizeState, and playWhenReady changes pick the value of
 * playerStateFlow that togglePlayback and the view state rely on.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

class VideoPlayerListener(
    private val playerHolder: VideoSharePlayerController,
    player: ExoPlayer,
) : Player.Listener {
    private val player: ExoPlayer = player

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        playerHolder.positionState.value = VideoShareVideoSizeState(videoSize.width, videoSize.height)
    }

    /**
     * A true playWhenReady always yields CanceledState. Otherwise the checks run in order:
     * FailedState while buffering (state 2), then ProcessingState when the player holds an error, and SavedState
     * in every other case.
     */
    override fun onIsPlayingChanged(playWhenReady: Boolean) {
        if (playWhenReady) {
            playerHolder.playerStateFlow.value = VideoShareState.CanceledState.INSTANCE
        } else {
            val exoPlayer = player
            if (exoPlayer.playbackState == 2) {
                playerHolder.playerStateFlow.value = VideoShareState.FailedState.INSTANCE
            } else if (exoPlayer.playerError != null) {
                playerHolder.playerStateFlow.value = VideoShareState.ProcessingState.INSTANCE
            } else {
                playerHolder.playerStateFlow.value = VideoShareState.SavedState.INSTANCE
            }
        }
    }
}
