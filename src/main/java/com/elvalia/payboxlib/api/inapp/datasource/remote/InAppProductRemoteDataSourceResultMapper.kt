/*
 * Turns the server's in-app answers into verify and status responses; an HTTP error or an empty
 * body is an Error.
 */
package com.elvalia.payboxlib.api.inapp.datasource.remote

import com.elvalia.payboxlib.api.inapp.datasource.remote.status.InAppStatusResponse
import com.elvalia.payboxlib.api.inapp.datasource.remote.verify.InAppVerifyResponse
import retrofit2.Response

/**
 * A result is a Success only when the status is 2xx and the body is not null.
 */
class InAppProductRemoteDataSourceResultMapper {

    /**
     * A 404, for example, gives an Error whose message reads "In-app verify: 404" followed by the
     * response's reason phrase.
     */
    fun toVerifyResponse(response: Response<InAppProductRemoteDataSource.InAppProductBody>): InAppVerifyResponse {
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            // Arguments go in by position: package, token, order, product, start, expiry,
            // duration.
            InAppVerifyResponse.Success(body.packageName, body.purchaseToken, body.orderId, body.productId, body.startTime, body.expiryTime, body.duration)
        } else {
            InAppVerifyResponse.Error(IllegalStateException("In-app verify: ${response.code()} ${response.message()}"))
        }
    }

    /**
     * Follows the same rules as toVerifyResponse but builds status results, with "In-app status:"
     * leading the error message.
     */
    fun toStatusResponse(response: Response<InAppProductRemoteDataSource.InAppProductBody>): InAppStatusResponse {
        val body = response.body()
        return if (response.isSuccessful && body != null) {
            // Success puts productId fourth, while InAppProductDataEntry has it last, so
            // converting to the local record has to reorder it.
            InAppStatusResponse.Success(body.packageName, body.purchaseToken, body.orderId, body.productId, body.startTime, body.expiryTime, body.duration)
        } else {
            InAppStatusResponse.Error(IllegalStateException("In-app status: ${response.code()} ${response.message()}"))
        }
    }
}
