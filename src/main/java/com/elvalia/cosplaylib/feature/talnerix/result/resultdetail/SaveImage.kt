/*
 * Runs the blocking gallery save on Dispatchers.IO and ignores any exception it throws.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ResultDetailFragmentAll.saveImage(imageUrl: String) {
    try {
        withContext(Dispatchers.IO) {
            saveImageToGallery(imageUrl)
        }
    } catch (_: Exception) {}
}
