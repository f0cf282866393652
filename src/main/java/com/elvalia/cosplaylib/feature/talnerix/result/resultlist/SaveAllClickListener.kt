/*
 * Handles the save-all toolbar action. It logs two analytics events, reads one subscription value,
 * then either starts downloading all result images or opens the paywall.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.uimodule.extensions.makeVisible
import com.elvalia.cosplaylib.uimodule.toolbar.StandardCustomToolbar
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SaveAllClickListener(private val fragment: ResultListFragment) : StandardCustomToolbar.ToolbarActionListener {

    override fun onClick() {
        fragment.lifecycleScope.launch {
            fragment.viewModel.repository.analytics.trackEvent(null, "app_convert")
            fragment.viewModel.repository.analytics.trackEvent(null, "appSaveAll")
            val activeSubscriptionData = PayBoxInstance.subscriptionsFlow.first()
            // first() suspends until a value exists. A null or invalid subscription still
            // downloads when the category is "flux"; any other category opens the paywall.
            if (activeSubscriptionData?.isValid() == true || fragment.viewModel.resultCategory == "flux") {
                fragment.binding?.contentLayout?.makeVisible()
                fragment.viewModel.downloadAllImages(fragment.requireActivity())
            } else {
                fragment.openPaywall(null)
            }
        }
    }
}
