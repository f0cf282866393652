/*
 * Brings the in-app product record in line with the store: with no in-app purchase the record is
 * cleared; otherwise the newest purchase's token is asked about (status) when the record already
 * holds it verified, or sent for verification.
 */
package com.elvalia.payboxlib.controller.sync

import appinfo.AppInfoProvider
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.api.inapp.repository.StatusRequest
import com.elvalia.payboxlib.api.inapp.repository.StatusState
import com.elvalia.payboxlib.api.inapp.repository.VerifyRequest
import com.elvalia.payboxlib.api.inapp.repository.VerifyState
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import logging.LogMessage
import logging.Logger
import paybox.inapp.ext.getPurchaseToken
import userinfo.UserInfoProvider

/**
 * Reads the store's purchases through billingClientController and the stored record through
 * repository, and ends each call with one InAppProductSyncResult.
 */
internal class InAppProductSyncController(
    private val billingClientController: BillingClientController,
    private val repository: InAppProductRepository,
    private val userInfoProvider: UserInfoProvider,
    private val appInfoProvider: AppInfoProvider,
    private val logger: Logger?
) {
    /**
     * Returns once per call: a store failure or a backend Error gives Failed, a backend Success
     * gives Synced with the record the backend returned, and an empty purchase list gives Synced
     * with an empty record.
     */
    suspend fun sync(): InAppProductSyncResult {
        val purchases = when (val result = billingClientController.fetchPurchases(ProductType.IN_APP)) {
            is PurchaseFetchResult.Error -> {
                // The throwable is both logged and carried in the Failed result, so with no logger
                // the result is the only place it shows.
                logger?.log(LogMessage.ErrorMessage("In-app sync: billing purchases fetch failed.", result.throwable))
                return InAppProductSyncResult.Failed(result.throwable, SyncFailReason.BILLING_CLIENT_ERROR)
            }
            is PurchaseFetchResult.Success -> result.purchases
        }
        // Picks the newest purchase by purchaseTime: of purchases made at 100 and 250, the one at
        // 250 is checked and the other is not looked at.
        val latest = purchases.maxByOrNull { it.purchaseTime }
        if (latest == null) {
            // Storage is cleared before returning, so the record matches a store that lists no
            // in-app purchase.
            repository.clearInAppProduct()
            return InAppProductSyncResult.Synced(InAppProductData.empty())
        }
        val packageName = appInfoProvider.context.packageName
        // Only the purchase's first product id goes into the request.
        val productId = latest.products.first()
        // first() takes the record's current value once instead of following later changes.
        val stored = repository.inAppProductLocalDataSource.getProductDataFlow().first()
        // A stored entry with the same token as the newest purchase was verified before, so only
        // its status is asked; a different token, or no entry, means the purchase is sent for
        // verification.
        return if (stored is InAppProductData.InAppProductDataEntry && stored.getPurchaseToken() == latest.purchaseToken) {
            // mapNotNull drops every state that is neither Success nor Error, so first() waits
            // until the backend answers one way or the other.
            repository.status(StatusRequest(packageName, latest.purchaseToken, productId)).mapNotNull {
                when (it) {
                    is StatusState.Success -> InAppProductSyncResult.Synced(it.inAppProductData)
                    is StatusState.Error -> InAppProductSyncResult.Failed(it.error, SyncFailReason.BACKEND_SERVICE_ERROR)
                    else -> null
                }
            }.first()
        } else {
            // Verify carries the SYNC caller type, from the same enum the subscription repository
            // uses.
            repository.verify(
                VerifyRequest(packageName, latest.purchaseToken, productId, latest.orderId, SubscriptionRepositoryVerifyCallerType.SYNC)
            ).mapNotNull {
                when (it) {
                    is VerifyState.Success -> InAppProductSyncResult.Synced(it.inAppProductData)
                    is VerifyState.Error -> InAppProductSyncResult.Failed(it.error, SyncFailReason.BACKEND_SERVICE_ERROR)
                    else -> null
                }
            }.first()
        }
    }
}
