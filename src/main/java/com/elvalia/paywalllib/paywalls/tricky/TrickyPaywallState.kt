/*
 * Helpers that classify a ProductQueryState so callers need not match on its subtypes.
 */
package com.elvalia.paywalllib.paywalls.tricky

import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult

fun ProductQueryState.isLoadError(): Boolean =
    this is ProductQueryState.Loaded && this.queryResult is ProductFetchResult.Error

/**
 * Null unless the state is Loaded with a Success result holding at least one item, so callers
 * never receive an empty list.
 */
fun ProductQueryState.getLoadedProducts(): List<ProductDetailItem>? =
    (this as? ProductQueryState.Loaded)?.queryResult?.let {
        if (it is ProductFetchResult.Success) {
            it.productDetailData.products.ifEmpty { null }
        } else {
            null
        }
    }
