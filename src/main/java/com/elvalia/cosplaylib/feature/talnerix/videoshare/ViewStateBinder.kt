/*
 * Each call casts both target and value to the types its kind expects, so a mismatched pair throws
 * ClassCastException. Kinds 0 and 1 act only through side effects and return Unit; only the record
 * branch returns a computed result. For kind 0 the whole player state is reapplied on every call,
 * so the views follow the latest snapshot rather than individual changes.
 */
package com.elvalia.cosplaylib.feature.talnerix.videoshare

import android.view.View
import app.recorder.db.MappedRecord
import app.recorder.db.RecordRepositoryImpl
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsWidgetView
import download.FileBoxResult
import res.CommonRes

/**
 * Shared callback: kind 0 binds the player view state of a [VideoShareFragment],
 * kind 1 forwards a tool item to the [ToolsWidgetView] listener,
 * any other kind maps a record through a [RecordRepositoryImpl].
 */
class ViewStateBinder(
    private val target: Any,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as VideoShareFragment
                // With no binding the apply block is skipped, but Unit is still returned.
                fragment.binding?.apply {
                    val playerViewState = value as VideoShareFragmentPlayerViewState

                    // The top progress shows while the download still reports Progress or playback
                    // is FailedState. For example, a finished download with ReadyState playback
                    // hides it.
                    val loadingVisibility =
                        if (
                            playerViewState.videoDownloadState is FileBoxResult.Progress ||
                            playerViewState.playerPlaybackState is VideoShareState.FailedState
                        ) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    topProgress.visibility = loadingVisibility

                    thumbnailImage.apply {
                        // CanceledState picks the pause icon and SavedState the play icon. Every
                        // other state passes resource 0.
                        val imageResId =
                            when (playerViewState.playerPlaybackState) {
                                is VideoShareState.CanceledState ->
                                    CommonRes.aiavatarcosplaylib_ic_video_pause

                                is VideoShareState.SavedState -> CommonRes.aiavatarcosplaylib_ic_video_play

                                else -> 0
                            }

                        setImageResource(imageResId)

                        // The thumbnail is visible only in SavedState.
                        visibility =
                            if (playerViewState.playerPlaybackState is VideoShareState.SavedState) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    }

                    errorLayout.visibility =
                        if (playerViewState.showTapAnywhereView) View.VISIBLE else View.GONE

                    // In other states the card is INVISIBLE rather than GONE, so it keeps the size
                    // that PlayerLayoutListener assigns from the video dimensions.
                    val cardViewVisibilityValue =
                        if (playerViewState.playerPlaybackState is VideoShareState.CanceledState ||
                            playerViewState.playerPlaybackState is VideoShareState.SavedState
                        ) {
                            View.VISIBLE
                        } else {
                            View.INVISIBLE
                        }

                    cardView.visibility =
                        cardViewVisibilityValue
                }
                return Unit
            }

            1 -> {
                val item = value as ToolsState.Item
                (target as ToolsWidgetView).itemClickListener?.invoke(item)
                return Unit
            }

            else -> {
                val record = value as MappedRecord
                return (target as RecordRepositoryImpl).mapper.toEntity(record)
            }
        }
    }
}
