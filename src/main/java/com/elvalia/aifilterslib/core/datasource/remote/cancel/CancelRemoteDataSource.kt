/*
 * Asks the back end to cancel a running job (PATCH <state URL>/cancel with its correlation id and
 * operation type); a 2xx answer is Success, anything else a Failure carrying a
 * SubscribeEventError.Error with the status (-1 when the call itself failed).
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

data class CancelRemoteRequest(val correlationId: String, val operationType: String)

sealed class CancelRemoteResult {
    data object Success : CancelRemoteResult()
    data class Failure(val exception: Exception) : CancelRemoteResult()
}

class CancelRemoteDataSource(
    private val cancelApi: CancelApi,
    private val cancelUrl: String
) {
    suspend fun cancel(request: CancelRemoteRequest): CancelRemoteResult = try {
        val response: Response<Unit> = cancelApi.cancelOperation(cancelUrl, request.correlationId, request.operationType)
        if (response.isSuccessful) CancelRemoteResult.Success
        else CancelRemoteResult.Failure(SubscribeEventError.Error("Failed to cancel.", response.code()))
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        CancelRemoteResult.Failure(SubscribeEventError.Error(exception.message, -1))
    }
}
