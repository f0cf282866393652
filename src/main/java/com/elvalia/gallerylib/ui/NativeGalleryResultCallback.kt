/*
 * Takes the URIs returned by the system gallery. If some will not fit into the remaining selection
 * slots, it reports how many with a long toast. It then always passes the full, untrimmed list to
 * the view model.
 */
package com.elvalia.gallerylib.ui

import android.net.Uri
import android.widget.Toast
import com.elvalia.gallerylib.R

class NativeGalleryResultCallback(
    private val fragment: GalleryFragment
) : (Any?) -> Unit {
    override fun invoke(uris: Any?) {
        val uriList = uris as List<Uri>

        var eliminatedCount = 0

        with(fragment.galleryFragmentViewModel) {
            if (!isSingleSelection()) {
                // Remaining slots are the maximum minus the items already selected; for example, a
                // maximum of 10 with 7 selected and 5 URIs returned gives 3 slots and 2
                // eliminated. In single selection no count is computed.
                val remainingCount = selectedMediaListViewState.value.run { maxSelectionCount - selectedMediaItems.size }
                if (uriList.size > remainingCount) {
                    eliminatedCount = uriList.size - remainingCount
                }
            }
        }

        if (eliminatedCount > 0) {
            val activity = fragment.requireActivity()
            val message = fragment
                .resources
                .getString(
                    R.string.gallerylib_message_items_eliminated,
                    eliminatedCount.toString()
                )

            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }

        fragment.galleryFragmentViewModel.onNativeGalleryResult(uriList)
    }

}
