/*
 * Reacts to the share sheet choice. General hides the content and downloads all images, WhatsApp
 * shares every result URL as stickers, and null or any other type does nothing.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.uimodule.bottomsheetshare.data.BottomSheetShareType
import com.elvalia.cosplaylib.uimodule.extensions.hide

class ShareTypeHandler(private val fragment: ResultListFragment) : (BottomSheetShareType?) -> Unit {
  override fun invoke(type: BottomSheetShareType?) {
    fragment.run {
      if (type is BottomSheetShareType.General) {
        binding?.contentLayout?.hide()
        val activityViewModel = viewModel
        val activity = requireActivity()
        activityViewModel.downloadAllImages(activity)
      } else if (type is BottomSheetShareType.WhatsApp) {
        val activityViewModel = viewModel
        val activity = requireActivity()
        // mapNotNull drops results that have no URL instead of passing nulls on.
        val urls = viewModel.resultDetails.mapNotNull { it.url }
        activityViewModel.shareWhatsAppSticker(activity, urls)
      }
    }
  }
}
