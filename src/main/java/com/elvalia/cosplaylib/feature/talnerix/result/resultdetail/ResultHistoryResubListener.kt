/*
 * Listens for a fragment result. When the bundle's resub flag is true, it calls the fragment's
 * save and share for whichever of the view model's saveUrl and shareUrl are non-null. The key is
 * ignored.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ResultHistoryResubListener(@JvmField val fragment: ResultDetailFragmentAll) :
    (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        if (bundle.getBoolean("Fragment_RESULT_HISTORY_RESUB", false)) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.viewModel.saveUrl?.let { fragment.saveImage(it) }
                fragment.viewModel.shareUrl?.let { fragment.shareImage(it) }
            }
        }
    }
}
