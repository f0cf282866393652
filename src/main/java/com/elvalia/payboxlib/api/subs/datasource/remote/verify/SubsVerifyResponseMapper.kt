/*
 * Turns a verify answer body into a verify result; a missing body is an error.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.verify

import com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model.SubscriptionVerifyResponse

internal object SubsVerifyResponseMapper {
    fun map(body: SubscriptionVerifyResponse?): SubsVerifyResult =
        if (body == null) {
            SubsVerifyResult.SubsVerifyError(IllegalStateException("Empty verify response."))
        } else {
            SubsVerifyResult.SubsVerifySuccess(
                body.userId, body.invoiceToken, body.productId, body.transactionId, body.originalTransactionId,
                body.statusType, body.subStatusType, body.expireTime, body.apiCreationTime, body.apiUpdateTime
            )
        }
}
