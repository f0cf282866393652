/*
 * Product query state: Loading while fetching, then Loaded carrying a fetch result that may be a
 * success or an error.
 */
package com.elvalia.paywalllib.paywalls.modern

import com.elvalia.payboxlib.client.product.ProductFetchResult

internal sealed class ProductListState {

    object Loading : ProductListState()

    data class Loaded(
        val queryResult: ProductFetchResult
    ) : ProductListState()
}
