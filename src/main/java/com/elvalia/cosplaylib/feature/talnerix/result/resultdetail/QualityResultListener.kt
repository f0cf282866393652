/*
 * Listens for a fragment result. When the bundle's quality flag is true, it re-runs the fragment's
 * 4K availability check for the view model's current tag, id and index. It does nothing when
 * resultId is null or the flag is absent.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class QualityResultListener(@JvmField val fragment: ResultDetailFragmentAll) :
    (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        if (bundle.getBoolean("Fragment_QUALITY_RESULT", false)) {
            fragment.viewModel.run {
                resultId?.let {
                    fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.check4kAvailable(resultTag, it, resultIndex) }
                }
            }
        }
    }
}
