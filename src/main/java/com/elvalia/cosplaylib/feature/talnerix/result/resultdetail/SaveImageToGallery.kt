/*
 * Loads the image as a bitmap and logs app_convert plus an appSave event carrying the selected
 * avatar's ID. It then hands the bitmap to bitmapViewModel to save as PNG or JPG, following
 * viewModel.isPng.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.analytics.AnalyticsTracker
import android.os.Bundle
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.share.saver.ImageFileExtension

internal fun ResultDetailFragmentAll.saveImageToGallery(imageUrl: String) {
    // submit().get() blocks until Glide finishes loading, so this must run off the main thread, as
    // saveImage arranges.
    val bitmap = Glide.with(requireContext()).asBitmap().load(imageUrl).submit().get()

    // Get current avatar info
    val pos = viewModel.selectedPosition
    val avatar = viewModel.resultList.getOrNull(pos)
    // An out-of-range selectedPosition yields a null itemId.
    val itemId = avatar?.avatarID
    val variantIndex = viewModel.resultList.getOrNull(viewModel.selectedPosition)?.selectedIndex
    
    // Track app_convert (Save/Download)
    AnalyticsTracker.trackEvent(null, "app_convert")
    
    // Track appSave with src="img"
    val bundle = Bundle().apply {
        putString("src", "img")
        putString("itemId", itemId)
    }
    AnalyticsTracker.trackEvent(bundle, "appSave")

    bitmapViewModel.saveBitmap(
        editedImageBitmap = bitmap,
        fileExtension = if (viewModel.isPng) ImageFileExtension.PNG else ImageFileExtension.JPG
    )
}
