/*
 * Keeps the fragment's free-user and subscriber views and the view model's isEnabled flag matched
 * to each subscription update, for as long as the calling coroutine is active.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.collectLatest

/**
 * Collector for observing subscription changes in the view.
 */
class ViewCreatedSubscriptionCollector(
    private val fragment: ResultDetailFragmentAll
) {
    suspend fun run() {
        // collectLatest cancels any unfinished handling of an earlier emission when a newer one
        // arrives, and run() suspends until the flow ends or its caller is cancelled.
        PayBoxInstance.subscriptionsFlow.collectLatest {
            if (it.isValid) {
                // A verified, non-trial subscription shows the subscriber views.
                if (it is SubscriptionData.Verified && it.subStatusType != SubStatusType.TRIAL) {
                    fragment.viewModel.isEnabled = false
                    fragment.updateFreeUserViews(false)
                    fragment.updateSubscriberViews(true)
                } else {
                    // Any other valid subscription shows neither set of views.
                    fragment.viewModel.isEnabled = false
                    fragment.updateFreeUserViews(false)
                    fragment.updateSubscriberViews(false)
                }
            } else {
                // isEnabled is set to true only when the subscription is invalid.
                fragment.viewModel.isEnabled = true
                fragment.updateFreeUserViews(true)
                fragment.updateSubscriberViews(false)
            }
        }
    }
}
