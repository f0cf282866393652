/*
 * Extension properties that read a product list state for the view state: the fetched items and
 * whether the fetch failed.
 */
package com.elvalia.paywalllib.paywalls.modern

import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult

internal val ProductListState.productList: List<ProductDetailItem>?
    get() {
        // Null unless the state is Loaded with a Success result; an empty item list also yields
        // null, so callers treat it like no list.
        val productListState = this as? ProductListState.Loaded ?: return null
        val productFetchSuccessResult = productListState.queryResult as? ProductFetchResult.Success ?: return null
        return productFetchSuccessResult.productDetailData.products.ifEmpty { null }
    }

/**
 * False for Loading and for a successful load; only a Loaded error counts.
 */
internal val ProductListState.hasProductError: Boolean
    get() = this is ProductListState.Loaded && this.queryResult is ProductFetchResult.Error
