/*
 * Holds the outcome of one subscription sync: either the synced data, or the throwable and reason,
 * which SyncController copies into SyncFailed.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

internal sealed class SubscriptionSyncResult {
    data class SubscriptionSynced(
        val subscriptionData: SubscriptionData
    ) : SubscriptionSyncResult()

    data class SubscriptionSyncFailed(
        val throwable: Throwable,
        val syncFailReason: SyncFailReason
    ) : SubscriptionSyncResult()
}
