/*
 * Product fetch status for the paywall: Loading while a query runs, and Loaded holding the fetch
 * result.
 */
package com.elvalia.paywalllib.paywalls.hidden

import com.elvalia.payboxlib.client.product.ProductFetchResult

sealed class ProductQueryState {
    data class Loaded(val queryResult: ProductFetchResult) : ProductQueryState()
    object Loading : ProductQueryState()
}
