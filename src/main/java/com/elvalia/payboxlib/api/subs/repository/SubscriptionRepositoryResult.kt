/*
 * Internal lookup outcome. Idle and Loading carry no data, while Success and Failed accept any
 * SubscriptionData variant, unlike the narrowed types in SubscriptionRepositoryState.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

/**
 * Result of a subscription lookup; [Failed] keeps the stale data along with the error.
 */
internal sealed class SubscriptionRepositoryResult {
    object Idle : SubscriptionRepositoryResult()
    object Loading : SubscriptionRepositoryResult()

    data class Success(val subscriptionData: SubscriptionData) : SubscriptionRepositoryResult()
    data class Failed(val staleSubscriptionData: SubscriptionData, val throwable: Exception) : SubscriptionRepositoryResult()
}
