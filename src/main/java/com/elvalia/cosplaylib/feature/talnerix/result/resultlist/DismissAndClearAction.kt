/*
 * Alert dialog callback that hides the result content and starts downloading all images through
 * the view model. It then dismisses the dialog and drops the fragment's download job reference.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.uimodule.extensions.hide
import app.ui.CustomAlertDialog

class DismissAndClearAction(
  private val fragment: ResultListFragment,
  private val dismissCallback: CustomAlertDialog
) : () -> Unit {
  override fun invoke() {
    fragment.run {
      binding?.contentLayout?.hide()
      val activityViewModel = viewModel
      val activity = requireActivity()
      activityViewModel.downloadAllImages(activity)

      dismissCallback.dismiss()
      downloadJob = null
    }
  }
}
