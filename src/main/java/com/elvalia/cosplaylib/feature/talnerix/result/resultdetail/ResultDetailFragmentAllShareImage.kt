/*
 * Runs the fragment's shareImageBlock for the given URL on the IO dispatcher and discards any
 * exception it throws.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ResultDetailFragmentAll.shareImage(imageURl: String) {
    try {
        withContext(Dispatchers.IO) {
            this@shareImage.shareImageBlock(imageURl)
        }
    } catch (e: Exception) {
    }
}
