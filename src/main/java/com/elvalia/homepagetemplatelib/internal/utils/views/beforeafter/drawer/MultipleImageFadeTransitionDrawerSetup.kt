/*
 * Copies the state's placeholder, background and foreground media into the drawer as MediaItems.
 * The placeholder bitmap is loaded as soon as its own media is usable. The background and
 * foreground bitmaps are loaded together only when every image among them has finished
 * downloading.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.view.View
import app.transition.TransitionState
import state.MediaState
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.MultipleImageFadeTransitionDrawer.MediaItem

/**
 * Loads the placeholder and transition bitmaps of a multiple image fade transition
 * once their downloads are completed.
 */
internal class MultipleImageFadeTransitionDrawerSetup(
    private val drawer: MultipleImageFadeTransitionDrawer,
    private val viewState: TransitionState,
    private val parent: View,
    private val invalidateRequested: () -> Unit
) {

    suspend fun execute() {
        // Any other TransitionState subtype makes this cast throw.
        val state = viewState as TransitionState.MultipleImageFadeTransition

        with(drawer) {
            placeholderItem = MediaItem(state.placeholderMediaState)
            backgroundItem = MediaItem(state.backgroundMediaState)
            // Clearing first keeps repeated execute calls from piling up foreground items.
            items.clear()
            items.addAll(
                state.foregroundMediaStates.map {
                    MediaItem(it)
                }
            )
        }

        with(drawer.placeholderItem!!) {
            val mediaState = mediaState
            // Non-image media needs no download and loads at once. An image placeholder waits
            // until its download state is Completed.
            if (mediaState !is MediaState.ImageMediaState ||
                mediaState.downloadState is DownloadState.Completed
            ) {
                drawer.loadPlaceHolderBitmap(parent.context, this)
                // The matrix is built after loading because it depends on the loaded bitmap's
                // size.
                matrix = drawer.createCenterCropMatrix(bitmap)
                invalidateRequested()
            }
        }

        with(drawer) {
            // Only image foregrounds are checked. For example, two Completed images plus one
            // pending image make allReady false, and nothing is loaded.
            val allReady = items.map {
                it.mediaState
            }.filterIsInstance<MediaState.ImageMediaState>()
                .all { it.downloadState is DownloadState.Completed } &&
                    (backgroundItem!!.mediaState !is MediaState.ImageMediaState ||
                    (backgroundItem!!.mediaState as MediaState.ImageMediaState).downloadState is DownloadState.Completed
                    )
            // If allReady is false, the placeholder stays the only loaded bitmap.
            if (allReady) {
                loadTransitionBitmaps(parent.context, backgroundItem!!, items)
                backgroundItem!!.matrix = createCenterCropMatrix(backgroundItem!!.bitmap)
                items.forEach {
                    it.matrix = createCenterCropMatrix(it.bitmap)
                }
                invalidateRequested()
                drawer.release()
            }
        }
    }
}
