/*
 * An in-app purchase as the server verified it.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so JSON lacking any field still decodes.
 * Success.toInAppProductData fills the fields by position, productId last.
 */
@Serializable
data class InAppProductDataEntry(
    val packageName: String? = null,
    val purchaseToken: String? = null,
    val orderId: String? = null,
    val startTime: Long? = null,
    val expiryTime: Long? = null,
    val duration: Long? = null,
    val productId: String? = null
)
