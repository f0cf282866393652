/*
 * The paywalls' short way into PayBoxInstance: reconnect, query subscription products by id, and
 * tell whether Play Billing can sell (it can't while the store is unavailable or the connection
 * has given up retrying). The hidden paywall reaches it as PayboxInstance.getInstance().payboxClient.
 */
package com.elvalia.payboxlib

import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.product.QueryProductInfo
import kotlinx.coroutines.flow.first

object PayBox {

    fun getInstance(): PayBox = this

    val payboxClient: PayBox get() = this

    suspend fun reconnect() = PayBoxInstance.reconnect()

    suspend fun queryProducts(productIds: List<String>): ProductFetchResult =
        PayBoxInstance.getProducts(productIds.map { QueryProductInfo(it, ProductType.SUBSCRIPTION) })

    suspend fun getProductList(productIds: String): ProductFetchResult = queryProducts(listOf(productIds))

    /**
     * Waits until the connection has settled, then answers whether billing can sell.
     */
    suspend fun isPlayBillingAvailable(): Boolean {
        val state = PayBoxInstance.billingState.first { it !is ConnectionState.Idle && it !is ConnectionState.Connecting }
        return !(state is ConnectionState.Unavailable || (state is ConnectionState.Disconnected && state.retriesExhausted))
    }
}
