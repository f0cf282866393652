/*
 * Outcome of a gallery pick: still waiting, cancelled, or a selection holding the chosen result.
 */
package app.gallery

import com.elvalia.gallerylib.ui.GalleryFragmentResult

sealed class GallerySelectState {
    object Pending : GallerySelectState()
    object Cancelled : GallerySelectState()
    data class Selected(val result: GalleryFragmentResult.Selected) : GallerySelectState()
}
