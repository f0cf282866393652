/*
 * Outcome of a status call: the server's answer, or what went wrong. mapToSubsStatusResult turns
 * an answer body into it; a missing body is an error.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.status

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionStatusResponse

sealed class SubsStatusResult {
    data class SubsStatusSuccess(
        val invoiceToken: String?,
        val transactionId: String?,
        val userId: String?,
        val productId: String?,
        val mainStatusCode: Float?,
        val status: SubscriptionStatusResponse.StatusCode?,
        val subStatus: SubscriptionStatusResponse.StatusCode?,
        val startDate: Long?,
        val endDate: Long?
    ) : SubsStatusResult()

    data class SubsStatusError(val throwable: Throwable) : SubsStatusResult()
}

typealias SubsStatusRequest = SubsStatusRemoteDataSourceRequest

fun mapToSubsStatusResult(body: SubscriptionStatusResponse?): SubsStatusResult =
    if (body == null) {
        SubsStatusResult.SubsStatusError(IllegalStateException("Empty status response."))
    } else {
        SubsStatusResult.SubsStatusSuccess(
            body.invoiceToken, body.transactionId, body.userId, body.productId, body.mainStatusCode,
            body.status, body.subStatus, body.startDate, body.endDate
        )
    }
