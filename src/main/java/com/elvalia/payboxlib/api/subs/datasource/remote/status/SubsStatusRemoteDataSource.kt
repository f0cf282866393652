/*
 * Fetches a subscription's status from SubscriptionAPI using an invoice token and platform. An
 * unsuccessful response or any thrown exception is returned as a SubsStatusError rather than
 * propagated.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import subscriptionapi.SubscriptionAPI

class SubsStatusRemoteDataSource(
    private val subscriptionAPI: SubscriptionAPI
) {

    suspend fun status(request: SubsStatusRemoteDataSourceRequest): SubsStatusResult {
        return try {
            val response = subscriptionAPI.getSubscriptionStatus(request.invoiceToken, request.appPlatform)
            if (response.isSuccessful) {
                mapToSubsStatusResult(response.body())
            } else {
                // The error carries the response's message as an IllegalStateException.
                SubsStatusResult.SubsStatusError(IllegalStateException(response.message()))
            }
        } catch (e: Exception) {
            SubsStatusResult.SubsStatusError(e)
        }
    }
}
