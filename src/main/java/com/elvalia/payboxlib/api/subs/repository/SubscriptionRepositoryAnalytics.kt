/*
 * Logs purchase-verification outcomes to EventBox. Both senders suspend until
 * EventBox.elmeLixFlow gives its first value, log that value as user_id along with the elapsed
 * milliseconds, and map the caller type to a fixed label.
 */
package com.elvalia.payboxlib.api.subs.repository

import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.EventBox

object SubscriptionRepositoryAnalytics {

    suspend fun sendVerifyFailedEvent(
        elapsedTimeValueInMillis: Int,
        verifyCallerType: SubscriptionRepositoryVerifyCallerType
    ) {
        // first() suspends until the flow emits, so nothing is logged before that value exists; if
        // the flow never emits, this call never returns.
        val userId = EventBox.elmeLixFlow.first()
        EventBox.logEvent(
            "purchaseVerifyFailed",
            "user_id" to userId,
            "elapsed_time" to elapsedTimeValueInMillis,
            "type" to verifyCallerType.getTypeName()
        )
    }

    suspend fun sendVerifySuccessEvent(
        elapsedTimeValueInMillis: Int,
        verifyCallerType: SubscriptionRepositoryVerifyCallerType
    ) {
        val userId = EventBox.elmeLixFlow.first()
        EventBox.logEvent(
            "purchaseVerifySuccess",
            "user_id" to userId,
            "elapsed_time" to elapsedTimeValueInMillis,
            "type" to verifyCallerType.getTypeName()
        )
    }

    /**
     * The when has no else branch, so a new SubscriptionRepositoryVerifyCallerType case will not
     * compile until it gets a label here.
     */
    private fun SubscriptionRepositoryVerifyCallerType.getTypeName() =
        when (this) {
            SubscriptionRepositoryVerifyCallerType.SYNC -> "subscription_sync"
            SubscriptionRepositoryVerifyCallerType.PURCHASE -> "subscription_purchase"
        }
}
