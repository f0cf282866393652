/*
 * Returns the products only from a Loaded state whose fetch succeeded with a non-empty list. Idle,
 * a failed fetch and an empty list all give null.
 */
package com.elvalia.paywalllib.paywalls.trickybottomsheet

import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult

internal fun ProductListState.getProducts(): List<ProductDetailItem>? {
    return if (this is ProductListState.Loaded) {
        val queryResult = queryResult
        if (queryResult is ProductFetchResult.Success) {
            val productDetailList = queryResult.productDetailData.products
            if (productDetailList.isNotEmpty()) {
                productDetailList
            } else null
        } else null
    } else null
}
