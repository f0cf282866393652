/*
 * The locally kept in-app product record: an item (what the app knows of a purchase before or
 * without the server's word) or a verified entry. The companion's records without data stand for
 * "nothing synced", "cleared" and "not found".
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

@Serializable
sealed class InAppProductData {

    abstract val productId: String?

    @Serializable
    data class InAppProductDataItem(
        val orderId: String? = null,
        override val productId: String? = null,
        val purchaseToken: String? = null
    ) : InAppProductData()

    @Serializable
    data class InAppProductDataEntry(
        val purchase: com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductDataEntry
    ) : InAppProductData() {
        override val productId: String? get() = purchase.productId
    }

    companion object {
        val defaultData = InAppProductDataItem()

        val NOT_FOUND: InAppProductData = InAppProductDataItem()

        fun empty(): InAppProductData = InAppProductDataItem()

        fun clearItem(): InAppProductData = InAppProductDataItem()

        @Suppress("FunctionName")
        fun Verified(entry: com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductDataEntry): InAppProductData =
            InAppProductDataEntry(entry)
    }
}
