/*
 * One product to ask the store about: its id and whether it is a subscription or an in-app product.
 */
package com.elvalia.payboxlib.client.product

data class QueryProductInfo(
    val productId: String,
    val productType: ProductType
)
