/*
 * The two kinds of store product PayBox handles, each with the billing library's own name for it.
 */
package com.elvalia.payboxlib.client.product

import com.android.billingclient.api.BillingClient

enum class ProductType(val billingType: String) {
    SUBSCRIPTION(BillingClient.ProductType.SUBS),
    IN_APP(BillingClient.ProductType.INAPP)
}
