/*
 * Fragment result listener for the result list: when the bundle carries the save-all flag, it
 * either shares a pending image or hides the content and downloads all images.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.os.Bundle
import com.elvalia.cosplaylib.uimodule.extensions.hide

class SaveAllHandler(private val fragment: ResultListFragment) : (String, Bundle) -> Unit {
  override fun invoke(requestKey: String, bundle: Bundle) {
    // requestKey is ignored, and a missing flag reads as false, so any other result does nothing.
    if (bundle.getBoolean("Fragment_RESULT_HISTORY_RESUB_SAVE_ALL", false)) {
      fragment.run {
        // A pending image share is handled instead of saving all images
        if (viewModel.correlationId != null) {
          val imageUrl = viewModel.correlationId
          // The id is cleared before sharing, so the pending share runs only once.
          viewModel.correlationId = null

          imageUrl?.let { shareImage(it) }
        } else {
          binding?.contentLayout?.hide()
          val activityViewModel = viewModel
          val activity = requireActivity()
          activityViewModel.downloadAllImages(activity)
        }

      }
    }
  }
}
