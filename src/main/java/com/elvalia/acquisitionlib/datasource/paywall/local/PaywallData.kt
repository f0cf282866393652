/*
 * Serializable paywall record holding an ID, an optional image URL and optional prioritised
 * products; absent fields default to null.
 */
package com.elvalia.acquisitionlib.datasource.paywall.local

import kotlinx.serialization.Serializable

@Serializable
data class PaywallData(
    val paywallID: String,
    val imageURL: String? = null,
    val products: List<Product>?= null
) {
    @Serializable
    data class Product(
        val productID: String,
        val priority: Int?= null
    )
}
