/*
 * Runs the subscription and in-app product sync controllers and folds their outcomes into one
 * SyncResult. Each controller's sealed result is matched exhaustively, so a failure comes back as
 * a value and is never thrown. syncAll always runs both syncs, subscriptions first. The two
 * single-kind methods run one controller and fill the other half of SyncSucceeded with
 * SubscriptionData.notVerified() or InAppProductData.empty().
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

internal class SyncController {

    suspend fun syncAll(
        inAppProductSyncController: InAppProductSyncController,
        subscriptionSyncController: SubscriptionSyncController
    ): SyncResult {
        // These are set only in the Failed branch, so a null throwable after the when means the
        // subscription sync succeeded.
        var subscriptionSyncFailReason: SyncFailReason? = null
        var subscriptionThrowable: Throwable? = null
        val subscriptionData = when (val subscriptionSyncResult = subscriptionSyncController.sync()) {
            is SubscriptionSyncResult.SubscriptionSyncFailed -> {
                subscriptionThrowable = subscriptionSyncResult.throwable
                subscriptionSyncFailReason = subscriptionSyncResult.syncFailReason
                // This placeholder lets syncAll go on to the in-app sync. It is discarded whenever
                // any failure occurs, because SyncFailed carries no data.
                SubscriptionData.notVerified()
            }
            is SubscriptionSyncResult.SubscriptionSynced -> {
                subscriptionSyncResult.subscriptionData
            }
        }

        var inAppProductSyncFailReason: SyncFailReason? = null
        var inAppProductThrowable: Throwable? = null
        // This runs only after the subscription sync has returned, even when that sync failed,
        // because the suspend calls are made one after the other.
        val inAppProductData = when (val inAppProductSyncResult = inAppProductSyncController.sync()) {
            is InAppProductSyncResult.Failed -> {
                inAppProductThrowable = inAppProductSyncResult.throwable
                inAppProductSyncFailReason = inAppProductSyncResult.syncFailReason
                InAppProductData.empty()
            }
            is InAppProductSyncResult.Synced -> {
                inAppProductSyncResult.inAppProductData
            }
        }


        // A subscription failure takes precedence over an in-app product failure.
        return if (subscriptionThrowable == null && inAppProductThrowable == null) {
            SyncResult.SyncSucceeded(
                subscriptionData = subscriptionData,
                inAppProductData = inAppProductData
            )
        } else {
            // If both syncs fail, only the subscription throwable and reason are reported and the
            // in-app error is dropped. If only the in-app sync fails, its pair is reported.
            SyncResult.SyncFailed(
                throwable = subscriptionThrowable ?: (inAppProductThrowable ?: Throwable()),
                syncFailReason = subscriptionSyncFailReason ?: (inAppProductSyncFailReason ?: SyncFailReason.ILLEGAL_STATE_ERROR)
            )
        }
    }

    /**
     * This syncs in-app products only. On success the subscription half is notVerified, not real
     * data.
     */
    suspend fun syncInAppProduct(inAppProductSyncController: InAppProductSyncController): SyncResult {

        val inAppProductSyncResult = inAppProductSyncController.sync()

        return when (inAppProductSyncResult) {
            is InAppProductSyncResult.Failed -> {
                SyncResult.SyncFailed(
                    throwable = inAppProductSyncResult.throwable,
                    syncFailReason = inAppProductSyncResult.syncFailReason
                )
            }
            is InAppProductSyncResult.Synced -> {
                SyncResult.SyncSucceeded(
                    SubscriptionData.notVerified(),
                    inAppProductSyncResult.inAppProductData
                )
            }
        }
    }

    /**
     * This syncs subscriptions only. On success the in-app half is InAppProductData.empty().
     */
    suspend fun syncSubscription(subscriptionSyncController: SubscriptionSyncController) : SyncResult {

        val subscriptionSyncResult = subscriptionSyncController.sync()

        return when (subscriptionSyncResult) {
            is SubscriptionSyncResult.SubscriptionSyncFailed -> {
                SyncResult.SyncFailed(
                    throwable = subscriptionSyncResult.throwable,
                    syncFailReason = subscriptionSyncResult.syncFailReason
                )
            }
            is SubscriptionSyncResult.SubscriptionSynced -> {
                SyncResult.SyncSucceeded(
                    subscriptionSyncResult.subscriptionData,
                    InAppProductData.empty()
                )
            }
        }
    }
}
