/*
 * Owns one ExoPlayer that loops its media and exposes player state and video size as state flows.
 * A VideoPlayerListener, given this controller and the player, is attached when the player is
 * built.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.app.Application
import android.content.Context
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter

class VideoSharePlayerController(appContext: Application) {

    val playerStateFlow = MutableStateFlow<VideoShareState>(VideoShareState.ReadyState.INSTANCE)
    /**
     * Same mutable instance as playerStateFlow, so a write through either one is seen by both.
     */
    val playerState = playerStateFlow

    val positionState = MutableStateFlow(VideoShareVideoSizeState(0, 0))
    /**
     * Skips the 0x0 starting value.
     */
    val filteredPositions = positionState.filter { it != VideoShareVideoSizeState(0, 0) }


    //region playback
    val player = ExoPlayer.Builder(appContext).build().apply {
        repeatMode = Player.REPEAT_MODE_ALL
        addListener(VideoPlayerListener(this@VideoSharePlayerController, this))
    }

    private lateinit var context: Context

    //endregion

    //region video selection
    var sharePath: String? = null

}
