/*
 * Sends a subscription verification to the remote SubscriptionAPI and turns the outcome into a
 * SubsVerifyResult. The caller's request is copied field by field into the retrofit model. A
 * successful HTTP status hands the body to SubsVerifyResponseMapper, while a failed status or any
 * thrown exception becomes SubsVerifyError.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyRequest
import subscription.SubscriptionAPI

internal class SubsVerifyRemoteDataSource(private val subscriptionAPI: SubscriptionAPI) {

    suspend fun verify(request: SubsVerifyRequest): SubsVerifyResult {
        try {
            val result = subscriptionAPI.verifySubscription(
                request = request.run {
                    SubscriptionVerifyRequest(
                        userId = userId,
                        invoiceToken = invoiceToken,
                        productId = productId,
                        transactionId = transactionId,
                        purchaseToken = purchaseToken,
                        subDetail = subDetail,
                        abTest = abTest,
                    )
                }
            )

            // Success is judged from the raw HTTP status, and the nullable body is passed to the
            // mapper unchanged.
            return if (result.raw().isSuccessful) {
                SubsVerifyResponseMapper.map(result.body())
            } else {
                // The HTTP status message becomes the exception message.
                SubsVerifyResult.SubsVerifyError(IllegalStateException(result.raw().message))
            }
        } catch (e: Exception) {
            // Exceptions from the call or from mapping are returned as an error value rather than
            // propagated.
            return SubsVerifyResult.SubsVerifyError(e)
        }
    }
}
