/*
 * Holds one immutable snapshot of download result, playback state and tap-anywhere visibility;
 * callers replace it through copy.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import download.FileBoxResult

data class VideoShareFragmentPlayerViewState(
    val videoDownloadState: FileBoxResult?,
    val playerPlaybackState: VideoShareState,
    val showTapAnywhereView: Boolean,
)
