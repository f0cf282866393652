/*
 * The subscription server's request and answer bodies. A verify request carries the store's
 * purchase and what the paywall showed; the server answers verify with the subscription's state as
 * names, and status with its codes.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

/**
 * Every field defaults to null, so a detail can be built from whatever the paywall knew; params is
 * the paywall's string map.
 */
data class SubscriptionSubDetail(
    val productDetails: String? = null,
    val productListDetails: String? = null,
    val componentId: String? = null,
    val params: Map<String, String>? = null,
    val productTitle: String? = null,
    val productDesc: String? = null,
    val productPrice: String? = null,
    val introPrice: String? = null
)

/**
 * testName and testGroup are sent alongside the paywall's params, so the server can tie a verified
 * purchase to the A/B group the user saw.
 */
data class SubscriptionABTest(
    val testName: String?,
    val testGroup: String?,
    val params: Map<String, String>?
)

/**
 * All fields may be null; SubsVerifyRequest exposes invoiceToken, subDetail and abTest under these
 * same names.
 */
data class SubscriptionVerifyRequest(
    val userId: String?,
    val invoiceToken: String?,
    val productId: String?,
    val transactionId: String?,
    val purchaseToken: String?,
    val subDetail: SubscriptionSubDetail?,
    val abTest: SubscriptionABTest?
)

/**
 * SubsVerifyResponseMapper copies every field unchanged into SubsVerifySuccess; the state arrives
 * here as the names statusType and subStatusType, not as codes.
 */
data class SubscriptionVerifyResponse(
    val userId: String? = null,
    val invoiceToken: String? = null,
    val productId: String? = null,
    val transactionId: String? = null,
    val originalTransactionId: String? = null,
    val statusType: String? = null,
    val subStatusType: String? = null,
    val expireTime: Long? = null,
    val apiCreationTime: Long? = null,
    val apiUpdateTime: Long? = null
)

/**
 * mapToSubsStatusResult copies all nine fields, in this order, into SubsStatusSuccess.
 */
data class SubscriptionStatusResponse(
    val invoiceToken: String? = null,
    val transactionId: String? = null,
    val userId: String? = null,
    val productId: String? = null,
    val mainStatusCode: Float? = null,
    val status: StatusCode? = null,
    val subStatus: StatusCode? = null,
    val startDate: Long? = null,
    val endDate: Long? = null
) {
    // code is a Float and may be null alongside name.
    data class StatusCode(val code: Float?, val name: String?)
}
