/*
 * The purchases the store holds for one product type, or why it could not list them.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.Purchase

sealed class PurchaseFetchResult {
    data class Success(val purchases: List<Purchase>) : PurchaseFetchResult()
    data class Error(val throwable: Throwable) : PurchaseFetchResult()
}
