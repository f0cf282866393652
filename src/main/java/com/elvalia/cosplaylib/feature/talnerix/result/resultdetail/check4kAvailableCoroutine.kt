/*
 * Decides from the first subscription state whether a result may be saved in 4K. A verified,
 * non-trial subscription logs two analytics events and asks the view model for the 4K image on the
 * IO dispatcher. Any other state opens the HD upgrade paywall, passing the current result's
 * category and URL.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.analytics.AnalyticsTracker
import android.os.Bundle
import com.elvalia.cosplaylib.core.extensions.getPackageNameOrDefault
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun ResultDetailFragmentAll.check4kAvailableCoroutine(
    avatarID: String,
    url: String,
) {
    var is4kAvailable = false

    // Only the first emission is read, so later subscription changes do not affect this call.
    // is4kAvailable stays false unless the state is valid.
    PayBoxInstance.getSubscriptionsFlow().first().apply {
        if (isValid()) {
            // A valid state that is unverified or on trial still falls through to the paywall.
            if (this is SubscriptionData.Verified && subStatusType != SubStatusType.TRIAL) {
                is4kAvailable = true
            }
        }
    }

    if (is4kAvailable) {
        withContext(Dispatchers.IO) {
            AnalyticsTracker.trackEvent(eventParams = null, eventName = "app_convert")

            val bundle = Bundle()
            bundle.putString("src", "superImg")
            bundle.putString("itemId", avatarID)
            AnalyticsTracker.trackEvent(eventParams = bundle, eventName = "appSave")

            viewModel.get4kImage(
                requireContext().getPackageNameOrDefault(),
                requireActivity(),
                url,
                viewModel.resultDimens ?: ""
            )
        }
    } else {
        val paywallData = PaywallData(
            null,
            null,
            "saveQuality",
            null,
            viewModel.resultCategory,
            viewModel.resultUrl
        )
        // If activityListener is null, the paywall is not shown and nothing else happens.
        activityListener?.navigate(ActionAiavatarShareToUpgradeHd(paywallData), null)
    }
}
