/*
 * One product as the store described it, reduced to what the paywalls show and what a purchase
 * needs: price, billing period, free-trial length and the offer to buy. productDetails is the
 * billing library's own object, which the purchase flow is launched with.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.ProductDetails

data class ProductDetailItem(
    val productId: String,
    val productType: ProductType,
    val title: String,
    val name: String,
    val description: String,
    val productFormattedPrice: String,
    val priceAmountMicros: Long,
    val priceCurrency: String,
    val subscriptionPeriod: SubscriptionPeriod?,
    val freeTrialDays: Int,
    val offerToken: String?,
    val productDetails: ProductDetails?
) {
    val priceAmount: Double get() = priceAmountMicros / 1_000_000.0

    val hasFreeTrial: Boolean get() = freeTrialDays > 0
}

/**
 * The same product under the name some paywalls import.
 */
typealias ProductDetail = ProductDetailItem
