/*
 * Either Empty, or Loaded holding a ProductFetchResult; because the class is sealed, a when over
 * it needs only these two cases.
 */
package com.elvalia.paywalllib.paywalls.tricky

import com.elvalia.payboxlib.client.product.ProductFetchResult

sealed class ProductQueryState {
    object Empty : ProductQueryState()
    data class Loaded(val queryResult: ProductFetchResult) : ProductQueryState()
}
