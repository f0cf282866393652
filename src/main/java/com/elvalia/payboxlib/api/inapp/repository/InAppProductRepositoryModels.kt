/*
 * The in-app repository's requests and the states its verify and status flows pass through.
 */
package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepositoryVerifyCallerType

/**
 * productId is required here, while InAppVerifyRequest calls it subscriptionId. callerType selects
 * the analytics type name.
 */
internal data class VerifyRequest(
    val packageName: String,
    val purchaseToken: String,
    val productId: String,
    val orderId: String?,
    val callerType: SubscriptionRepositoryVerifyCallerType
)

/**
 * productId may not be null here, though InAppStatusRequest allows it.
 */
internal data class StatusRequest(
    val packageName: String,
    val purchaseToken: String,
    val productId: String
)

internal sealed class VerifyState {
    object Idle : VerifyState()
    object Loading : VerifyState()
    data class Success(val inAppProductData: InAppProductData) : VerifyState()
    /**
     * Alongside the failure, Error carries an InAppProductDataItem, never a verified entry.
     */
    data class Error(val error: Throwable, val inAppProductDataItem: InAppProductData.InAppProductDataItem) : VerifyState()
}

internal sealed class StatusState {
    object Idle : StatusState()
    object Loading : StatusState()
    data class Success(val inAppProductData: InAppProductData) : StatusState()
    /**
     * Unlike VerifyState.Error, the record comes first and may be any InAppProductData.
     */
    data class Error(val inAppProductData: InAppProductData, val error: Throwable) : StatusState()
}
