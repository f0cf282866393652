/*
 * A question about one in-app purchase token, the server's answer, and that answer as the local
 * record (none when the server does not know the token).
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.status

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductDataEntry

data class InAppStatusRequest(
    val packageName: String,
    val purchaseToken: String,
    val productId: String? = null,
    val os: String = "ANDROID"
)

sealed class InAppStatusResponse {
    data class Success(
        val packageName: String?,
        val purchaseToken: String?,
        val orderId: String?,
        val productId: String?,
        val startTime: Long?,
        val expiryTime: Long?,
        val duration: Long?
    ) : InAppStatusResponse()

    data class Error(val error: Throwable) : InAppStatusResponse()
}

typealias InAppStatusRemoteDataSource = com.elvalia.payboxlib.api.inapp.datasource.remote.InAppProductRemoteDataSource

fun InAppStatusResponse.Success.toInAppProductData(): InAppProductData = InAppProductData.Verified(
    InAppProductDataEntry(packageName, purchaseToken, orderId, startTime, expiryTime, duration, productId)
)

fun InAppStatusResponse?.toInAppProductData(): InAppProductData? =
    (this as? InAppStatusResponse.Success)?.toInAppProductData()
