/*
 * Decides whether a new purchase should replace an existing subscription, and which one it
 * replaces. Non-subscription products are turned away before any fetch. Otherwise the current
 * subscription purchases are fetched through ClientPurchaseFetcher and the one with the latest
 * purchaseTime is chosen. The result is Replace with that purchase's token, or DoNotReplace with a
 * reason; fetch failures are also logged.
 */
package com.elvalia.payboxlib.client.purchase.replacement

import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchParams
import logging.CompositeLogger
import logging.LogMessage
import logging.Logger

/**
 * A class that provides subscription replacement data based on the given [PurchaseLaunchParams].
 *
 * @param clientPurchaseFetcher A [ClientPurchaseFetcher] instance for fetching client purchases.
 * @param loggingCallback A [CompositeLogger] instance for logging events.
 */
internal class SubscriptionReplacementDataProvider(
    private val clientPurchaseFetcher: ClientPurchaseFetcher,
    loggingCallback: CompositeLogger,
) {

    /**
     * The CompositeLogger argument is kept under the Logger type, and only log is called on it.
     */
    private val loggingCallback: Logger = loggingCallback

    /**
     * Retrieves the subscription replacement data based on the given [PurchaseLaunchParams].
     *
     * @param purchaseLaunchParams The [PurchaseLaunchParams] to retrieve the subscription replacement data for.
     * @return The [SubscriptionReplacementData] based on the given [PurchaseLaunchParams].
     */
    suspend fun getReplacementData(purchaseLaunchParams: PurchaseLaunchParams): SubscriptionReplacementData {
        // check product type
        if (purchaseLaunchParams.product.productType != ProductType.SUBSCRIPTION) {
            // This returns before clientPurchaseFetcher is called, so non-subscription products
            // never cause a purchase fetch.
            return SubscriptionReplacementData.DoNotReplace(SubscriptionReplacementData.DoNotReplace.Reason.UNSUPPORTED_PURCHASE_TYPE)
        }

        // get all subscriptions available
        val fetchPurchasesResult = clientPurchaseFetcher.fetchPurchases(ProductType.SUBSCRIPTION)

        // The Error branch returns from the whole function, so purchases is only assigned from a
        // Success result.
        val purchases = when (fetchPurchasesResult) {
            is PurchaseFetchResult.Error -> {
                val message = "Can not fetch purchases to create replacement data"
                // The logged Throwable is built here from the same message, and nothing from the
                // Error result is passed on.
                loggingCallback.log(LogMessage.ErrorMessage(message, error = Throwable(message)))
                return SubscriptionReplacementData.DoNotReplace(SubscriptionReplacementData.DoNotReplace.Reason.BILLING_CLIENT_ERROR)
            }
            is PurchaseFetchResult.Success -> fetchPurchasesResult.purchases
        }

        // Null for an empty list; on equal times the first such purchase wins, e.g. times 100,
        // 300, 200 pick the 300 entry.
        val lastSubscription = purchases.maxByOrNull {
            it.purchaseTime
        }

        return lastSubscription?.let {
            SubscriptionReplacementData.Replace(oldPurchaseToken = it.purchaseToken)
        } ?: SubscriptionReplacementData.DoNotReplace(SubscriptionReplacementData.DoNotReplace.Reason.NO_SUBSCRIPTION_FOUND)
    }
}
