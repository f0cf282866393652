/*
 * An in-app purchase to verify with the subscription server, and the server's answer.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote.verify

/**
 * Package name, token and product id are required. The order, price and country fields may be
 * null.
 */
data class InAppVerifyRequest(
    val packageName: String,
    val productToken: String,
    val subscriptionId: String,
    val orderId: String?,
    val priceAmount: Double?,
    val priceCurrency: String?,
    val countryCode: String?
)

/**
 * A result is either the server's fields, all nullable, or an Error wrapping an HTTP failure or a
 * thrown exception.
 */
sealed class InAppVerifyResponse {
    data class Success(
        val packageName: String?,
        val purchaseToken: String?,
        val orderId: String?,
        val productId: String?,
        val startTime: Long?,
        val expiryTime: Long?,
        val duration: Long?
    ) : InAppVerifyResponse()

    /**
     * Carries either an IllegalStateException naming the HTTP code or the exception caught during
     * the call.
     */
    data class Error(val error: Throwable) : InAppVerifyResponse()
}

/**
 * Verify and status share one remote data source class.
 */
typealias InAppVerifyRemoteDataSource = com.elvalia.payboxlib.api.inapp.datasource.remote.InAppProductRemoteDataSource
