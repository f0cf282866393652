/*
 * Holds the outcome of one in-app product sync: either the synced data, or the throwable and
 * reason, which SyncController copies into SyncFailed.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

internal sealed class InAppProductSyncResult {
    data class Synced(
        val inAppProductData: InAppProductData
    ) : InAppProductSyncResult()

    data class Failed(
        val throwable: Throwable,
        val syncFailReason: SyncFailReason
    ) : InAppProductSyncResult()
}
