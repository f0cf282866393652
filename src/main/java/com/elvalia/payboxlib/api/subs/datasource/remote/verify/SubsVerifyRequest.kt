/*
 * One purchase to verify, as the repository hands it to the remote data source.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionABTest
import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionSubDetail

/**
 * appPlatform, productId, purchaseToken and packageName must be present; only transactionId has a
 * default, null.
 */
data class SubsVerifyRequest(
    val userId: String?,
    val appPlatform: String,
    val productId: String,
    val purchaseToken: String,
    val packageName: String,
    val subscriptionSubDetail: SubscriptionSubDetail?,
    val subscriptionABTest: SubscriptionABTest?,
    val transactionId: String? = null
) {
    /**
     * The invoice token is the purchase token itself, so the two can never differ.
     */
    val invoiceToken: String get() = purchaseToken
    /**
     * subDetail and abTest only rename the constructor fields, matching the names of
     * SubscriptionVerifyRequest's fields.
     */
    val subDetail: SubscriptionSubDetail? get() = subscriptionSubDetail
    val abTest: SubscriptionABTest? get() = subscriptionABTest
}
