/*
 * Handles clicks for two unrelated targets, chosen by a. With 0, b is a SearchView, which opens.
 * With any other value, b is a GalleryFragment that either collapses its expanded folder list or
 * cancels. If a and b do not match, the cast throws ClassCastException.
 */
package com.google.android.material.search

import android.view.View
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult

class h_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (a) {
            0 -> {
                // Opens the search view unless it is already shown or showing: SearchView.show()
                // updates the toolbar menu, copies the search bar's text, hides the root view and
                // posts the rest of the opening animation.
                (b as SearchView).show()
            }
            else -> {
                val fragment = b as GalleryFragment
                fragment.galleryFragmentViewModel.let { viewModel ->
                    if (viewModel.folderExpandedState.value?.isFoldersExpanded == true) {
                        viewModel.toggleExpandState()
                    } else {
                        fragment.publishResult(GalleryFragmentResult.Cancelled)
                    }
                }
            }
        }
    }
}
