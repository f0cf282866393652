/*
 * Reacts to the gallery selection state. Pending shows the container, Selected hides it and
 * publishes the result, and Cancelled changes nothing.
 */
package com.elvalia.gallerylib.ui

import android.view.View
import android.view.ViewGroup
import app.gallery.GallerySelectState

/**
 * Consolidated callback for handling gallery select states.
 * Handles Selected, Cancelled, and Pending states.
 */
class GalleryStateHandler(
    private val container: ViewGroup,
    private val fragment: GalleryFragment
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val selectState = arg as GallerySelectState
        when (selectState) {
            is GallerySelectState.Selected -> {
                container.visibility = View.GONE
                // Setting the state back to Cancelled before publishing means that observing the
                // state again does not deliver the same Selected result a second time.
                fragment.galleryFragmentViewModel.selectionState.value = GallerySelectState.Cancelled
                fragment.publishResult(selectState.result)
            }
            GallerySelectState.Cancelled -> {
                // No action needed
            }
            GallerySelectState.Pending -> {
                container.visibility = View.VISIBLE
            }
        }
    }
}
