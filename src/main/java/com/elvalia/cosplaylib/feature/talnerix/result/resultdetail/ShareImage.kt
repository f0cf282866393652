/*
 * Loads the image as a bitmap and logs app_convert and appShare with the selected avatar's ID,
 * then asks bitmapViewModel to save it with shouldShare set.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.analytics.AnalyticsTracker
import android.os.Bundle
import com.bumptech.glide.Glide
import com.elvalia.cosplaylib.share.saver.ImageFileExtension

internal fun ResultDetailFragmentAll.shareImageBlock(imageUrl: String) {
    // Blocks the calling thread until Glide delivers the bitmap, and Glide rejects this call on
    // the main thread.
    val bitmap = Glide.with(requireContext()).asBitmap().load(imageUrl).submit().get()

    // Get current avatar info
    val pos = viewModel.selectedPosition
    val avatar = viewModel.resultList.getOrNull(pos)
    val itemId = avatar?.avatarID
    val variantIndex = viewModel.resultList.getOrNull(viewModel.selectedPosition)?.selectedIndex
    
    // Track app_convert (Save/Download)
    AnalyticsTracker.trackEvent(null, "app_convert")
    
    // Track appShare with src="img"
    val bundle = Bundle().apply {
        putString("src", "img")
        // A null itemId, from an out-of-range selectedPosition, is stored as null.
        putString("itemId", itemId)
    }
    AnalyticsTracker.trackEvent(bundle, "appShare")

    bitmapViewModel.saveBitmap(
        editedImageBitmap = bitmap,
        fileExtension = if (viewModel.isPng) ImageFileExtension.PNG else ImageFileExtension.JPG,
        share = true
    )
}
