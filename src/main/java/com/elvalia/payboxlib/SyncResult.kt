/*
 * Sealed outcome of a sync: success carries the subscription data and the in-app data together,
 * and failure carries the throwable plus a SyncFailReason.
 */
package com.elvalia.payboxlib

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.payboxlib.controller.sync.SyncFailReason

/**
 * Result of sync operation.
 */
public sealed class SyncResult {
    /**
     * These are plain classes, so instances compare by identity.
     */
    public class SyncSucceeded(
        val subscriptionData: SubscriptionData,
        val inAppProductData: InAppProductData
    ) : SyncResult()

    public class SyncFailed(
        val throwable: Throwable,
        val syncFailReason: SyncFailReason
    ) : SyncResult()
}
