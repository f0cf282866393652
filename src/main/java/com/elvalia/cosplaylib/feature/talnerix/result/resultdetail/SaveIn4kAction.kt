/*
 * Reads the current subscription once and decides whether the 4K save may go ahead. If it may, the
 * availability check runs. If not, the app navigates to the yearly resubscribe paywall.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Handle the 4K save action, authorizing through subscription status.
 */
class SaveIn4kAction(
    private val fragment: ResultDetailFragmentAll,
    private val url: String,
    private val avatarID: String,
    private val avatarIndex: Int
) {
    suspend fun run() {
        // first() takes only the current subscription value. Changes after that point do not
        // affect this action.
        val subscriptionData = PayBoxInstance.subscriptionsFlow.first()
        val isPremium = subscriptionData.isValid && if (fragment.viewModel.isLoaded) {
            !(subscriptionData is SubscriptionData.Verified && subscriptionData.subStatusType != SubStatusType.TRIAL)
        } else {
            // While the view model is not loaded, subscriptionData.isValid alone decides the
            // outcome.
            true
        }

        if (isPremium) {
            // This runs in the view's lifecycle scope, so the check is cancelled if the fragment's
            // view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                check4kAvailable(fragment, avatarID, url)
            }
        } else {
            // The paywall is tagged "exportSaveIn4k" and carries the current result category and
            // URL.
            val paywallData = PaywallData(
                null,
                null,
                "exportSaveIn4k",
                null,
                fragment.viewModel.resultCategory,
                fragment.viewModel.resultUrl
            )
            val paywallDirections = ActionAiavatarShareToResubYearly(paywallData)
            // If activityListener is null, no navigation happens.
            fragment.activityListener?.navigate(paywallDirections, null)
        }
    }
}
