/*
 * What the paywall knew when the user bought: the product as shown, the paywall's component and
 * A/B test, and the analytics params. The subscription server receives it with the verify request.
 */
package com.elvalia.payboxlib.client.purchase.launcher

data class PurchaseLaunchDetail(
    val purchaseSubId: String? = null,
    val productDetailJson: String? = null,
    val productListDetails: String? = null,
    val componentId: String? = null,
    val params: Map<String, String>? = null,
    val offerId: String? = null,
    val productTitle: String? = null,
    val productName: String? = null,
    val productPrice: String? = null,
    val introPrice: String? = null,
    val testName: String? = null,
    val testGroup: String? = null
)
