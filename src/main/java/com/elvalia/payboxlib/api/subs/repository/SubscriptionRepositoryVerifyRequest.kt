/*
 * One store purchase for the repository to verify. The purchase controller builds it as
 * SubscriptionVerifyRequest and the sync controller as SubscriptionVerifyRequest2; both are this
 * request under the argument names those callers use.
 */
package com.elvalia.payboxlib.api.subs.repository

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail

data class SubscriptionRepositoryVerifyRequest(
    val userId: String?,
    val packageName: String,
    val productId: String,
    val invoiceToken: String,
    val orderId: String,
    val purchaseTime: Long,
    val subscriptionSubDetail: SubscriptionSubDetail?,
    val subscriptionABTest: SubscriptionABTest?,
    val callerType: SubscriptionRepositoryVerifyCallerType,
    val appPlatform: String = "ANDROID"
)

typealias SubscriptionVerifyRequest = SubscriptionRepositoryVerifyRequest

typealias SubscriptionVerifyRequest2 = SubscriptionRepositoryVerifyRequest

/**
 * The sub id and offer token are not part of what the server verifies.
 */
internal fun SubscriptionVerifyRequest(
    elmeLixName: String?,
    packageName: String,
    productId: String,
    purchaseToken: String,
    orderId: String,
    purchaseTime: Long,
    purchaseSubId: String?,
    detail: SubscriptionSubDetail?,
    subscriptionABTest: SubscriptionABTest?,
    subscriptionRepositoryVerifyCallerType: SubscriptionRepositoryVerifyCallerType
) = SubscriptionRepositoryVerifyRequest(
    elmeLixName, packageName, productId, purchaseToken, orderId, purchaseTime,
    detail, subscriptionABTest, subscriptionRepositoryVerifyCallerType
)

internal fun SubscriptionVerifyRequest2(
    analyticsUserId: String?,
    packageName: String,
    productId: String,
    purchaseToken: String,
    orderId: String,
    purchaseTime: Long,
    offerToken: String?,
    subDetail: SubscriptionSubDetail?,
    abTest: SubscriptionABTest?,
    verifyCallerType: SubscriptionRepositoryVerifyCallerType
) = SubscriptionRepositoryVerifyRequest(
    analyticsUserId, packageName, productId, purchaseToken, orderId, purchaseTime,
    subDetail, abTest, verifyCallerType
)
