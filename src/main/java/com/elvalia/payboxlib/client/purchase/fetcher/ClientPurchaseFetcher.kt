/*
 * Asks the store for the purchases it holds of one product type.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.elvalia.payboxlib.client.product.ProductType

/**
 * Not tied to any connection state. BillingClientController waits for a settled connection before
 * its own fetchPurchases, and shares this same fetcher with its replacement data provider.
 */
open class ClientPurchaseFetcher(private val billingClient: BillingClient) {

    open suspend fun fetchPurchases(productType: ProductType): PurchaseFetchResult {
        val params = QueryPurchasesParams.newBuilder().setProductType(productType.billingType).build()
        // The suspending queryPurchasesAsync extension returns both the billing result and the
        // purchase list at once.
        val result = billingClient.queryPurchasesAsync(params)
        // Only an OK code gives Success; every other code becomes an IllegalStateException
        // carrying the code and debug message.
        return if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            PurchaseFetchResult.Success(result.purchasesList)
        } else {
            PurchaseFetchResult.Error(
                IllegalStateException(
                    "Purchases query failed: code: ${result.billingResult.responseCode}, message: ${result.billingResult.debugMessage}"
                )
            )
        }
    }
}
