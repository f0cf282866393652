/*
 * Holds the product query outcome: either nothing yet, or a wrapped fetch result.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import com.elvalia.payboxlib.client.product.ProductFetchResult

sealed class ProductQueryState {
    object Empty : ProductQueryState()
    data class Loaded(val queryResult: ProductFetchResult) : ProductQueryState()
}
