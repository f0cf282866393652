/*
 * A campaign paywall as the CDN's JSON describes it: its id, an optional cover image and the
 * products it offers, each with an optional priority. Read by Gson, so a field the JSON lacks is
 * null.
 */
package com.elvalia.acquisitionlib.datasource.paywall.remote.model

data class PaywallRemoteDataModel(
    val paywallID: String,
    val imageURL: String?,
    val products: List<Product>?
) {
    data class Product(
        val id: String,
        val priority: Int?
    )
}
