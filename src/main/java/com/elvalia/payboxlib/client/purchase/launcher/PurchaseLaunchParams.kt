/*
 * A purchase to launch: the product to buy and, when a paywall starts it, what the paywall showed.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.elvalia.payboxlib.client.product.ProductDetailItem

class PurchaseLaunchParams(
    val productDetails: ProductDetailItem,
    val purchaseLaunchDetail: PurchaseLaunchDetail? = null
) {
    val productInfo: ProductDetailItem get() = productDetails
    val product: ProductDetailItem get() = productDetails
    val launchInfo: PurchaseLaunchDetail? get() = purchaseLaunchDetail
}
