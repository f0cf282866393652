/*
 * Suspends while the view model's segmentation manager initializes from the original bitmap.
 */
package com.elvalia.haircolorlib.ui

import android.graphics.Bitmap

private suspend fun HairColorLibFragmentViewModel.initializeSegmentation(orgBitmap: Bitmap) {
    segmentationManager.initialize(orgBitmap)
}
