/*
 * Observer for the bitmap save state. On success, if the share flag is set, it opens a share
 * chooser for the saved image path with a localized message and an image MIME type. It then resets
 * the state to Idle. Failures and other states are ignored.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import app.share2.SaveState
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.share.share.ShareItem
import shareintent.ShareIntentFactory

class ShareResultHandler(private val fragment: ResultListFragment) : (SaveState?) -> Unit {
  override fun invoke(saveState: SaveState?) {
    when (saveState) {
      is SaveState.Failure -> {

      }

      is SaveState.Success -> {
        // A successful save without the share flag skips the chooser but still resets the state.
        if (saveState.share) {
          fragment.run {
            val shareItem = ShareItem.GENERAL

            activity?.let { activity ->
              val content = getString(
                R.string.cosplaylib_share_image,
                getString(R.string.cosplaylib_app_identifier)
              )

              ShareIntentFactory.share(
                activity,
                saveState.editedImagePath,
                shareItem,
                content,
                "image/*"
              )
            }
          }
        }

        // Resetting to Idle keeps the same success from starting another share when the state is
        // read again.
        fragment.bitmapViewModel.state.value = SaveState.Idle
      }
      else -> { }
    }
  }
}
