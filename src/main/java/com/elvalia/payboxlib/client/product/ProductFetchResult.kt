/*
 * Outcome of a product query: the products the store returned, or the store's failing result.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingResult

sealed class ProductFetchResult {

    data class Success(val productDetailData: ProductDetailData) : ProductFetchResult()

    data class Error(val billingResult: BillingResult) : ProductFetchResult()
}

data class ProductDetailData(val products: List<ProductDetailItem>)
