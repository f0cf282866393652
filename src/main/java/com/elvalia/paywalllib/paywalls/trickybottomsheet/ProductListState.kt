package com.elvalia.paywalllib.paywalls.trickybottomsheet

import com.elvalia.payboxlib.client.product.ProductFetchResult

/**
 * Product detail list's transaction states.
 */
internal sealed class ProductListState {

    /**
     * Idle state for Billing Library's query product transaction.
     */
    object Idle : ProductListState()

    /**
     * Loaded state that comes from Billing Library's query product transaction.
     * @param queryResult query result of product transaction.
     */
    data class Loaded(val queryResult: ProductFetchResult) : ProductListState()
}
