/*
 * Derived checks over the paywall state and the product query result.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import com.elvalia.payboxlib.client.product.ProductFetchResult

/**
 * This is true while a purchase is in flight or when the product query came back empty.
 */
internal fun SocialProofPaywallViewState.isResultTerminal(): Boolean {
    return purchaseResultState is PurchaseState.Loading ||
            productListState is ProductQueryState.Empty
}

internal fun ProductQueryState.isProductUnavailable(): Boolean {
    // Only a Loaded state holding an Error result counts, and every other state gives false.
    val loadedState = (this as? ProductQueryState.Loaded) ?: return false
    return loadedState.queryResult is ProductFetchResult.Error
}
