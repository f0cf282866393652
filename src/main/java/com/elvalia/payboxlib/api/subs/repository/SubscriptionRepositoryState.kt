/*
 * Public state that narrows the repository result: Success can hold only
 * SubscriptionData.Verified, and Failed can hold only SubscriptionData.NotVerified stale data with
 * its exception.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

sealed class SubscriptionRepositoryState {
    object Idle : SubscriptionRepositoryState()
    object Loading : SubscriptionRepositoryState()
    data class Success(val subscriptionData: SubscriptionData.Verified) : SubscriptionRepositoryState()
    data class Failed(
        val staleSubscriptionData: SubscriptionData.NotVerified,
        val throwable: Exception
    ) : SubscriptionRepositoryState()
}
