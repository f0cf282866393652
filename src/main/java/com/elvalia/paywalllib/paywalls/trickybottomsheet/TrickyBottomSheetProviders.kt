/*
 * Where the tricky bottom sheet's view model gets its products and billing from: the products
 * its request or PaywallLibConfig names, queried through PayBox.
 */
package com.elvalia.paywalllib.paywalls.trickybottomsheet

import app.paywall2.PaywallGlobals
import com.elvalia.payboxlib.PayBox
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.paywalllib.PaywallProductInfo

internal class TrickyBottomSheetConfigProvider {
    val productInfo: PaywallProductInfo? get() = PaywallGlobals.config?.trickyPaywallProductInfo
}

internal class TrickyBottomSheetDefaultProvider {

    suspend fun queryProducts(productInfo: PaywallProductInfo): ProductFetchResult = PayBox.queryProducts(productInfo.productIds)

    suspend fun isPlayBillingAvailable(): Boolean = PayBox.isPlayBillingAvailable()

    companion object {
        suspend fun reconnect() = PayBox.reconnect()
    }
}
