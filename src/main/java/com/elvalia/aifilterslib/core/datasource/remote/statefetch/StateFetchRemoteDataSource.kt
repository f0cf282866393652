/*
 * Polls a remote state endpoint for an asynchronous job until the job reaches the requested
 * sub-state, reports an error, or the allowed attempts run out. fetchState repeatedly calls
 * fetchStateInternally inside a flow and returns its first emission. fetchStateInternally makes
 * one request and maps the HTTP result and the body's process state or subState to a Success, a
 * Failure, or null. Null means "not ready yet, keep polling". The request object supplies the
 * query parameters and the timing: start delay, attempt count and interval.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch

import com.google.gson.Gson
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscriptionCommonEventNames
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Response

internal class StateFetchRemoteDataSource(
    private val gson: Gson,
    private val stateFetchApi : StateFetchApi,
    private val stateFetchUrl : String
) {
    /**
     * Fetches the state of a request asynchronously.
     *
     * This function is a suspend function that will execute the fetchState operation in a kotlin flow.
     * It fetches the state of a request at a specified interval until the request is completed or times out.
     *
     * @param T The type of the response object.
     * @param request The [StateFetchRemoteDataSourceRequest] object that contains the parameters for the fetchState request.
     * @return The first [StateFetchResult] emitted by the polling flow.
     */
    suspend fun <T> fetchState(request: StateFetchRemoteDataSourceRequest<T>): StateFetchResult<T> {
        return flow {
            delay(request.initialDelayTime)
            // Example: startDelay 1000, pollingCount 5 and pollingInterval 2000 give a timeout
            // after about 11000 ms plus request time, because the interval also runs after the
            // last attempt. A pollingCount of zero or less skips the loop and times out right
            // after the start delay.
            repeat(request.retryCount) {
                // Null results emit nothing, so polling continues. Any emission makes first()
                // return and cancel the flow, so later attempts and delays never run.
                fetchStateInternally(request)?.let { result ->
                    emit(result)
                }
                delay(request.delayTime)
            }

            // Reached only when every attempt returned null. The -1 code marks that no HTTP status
            // applies.
            emit(
                StateFetchResult.Failure(
                    error = SubscribeEventError.Error(
                        message = "Timeout while fetching state.",
                        httpErrorCode = -1
                    )
                )
            )
        }.first()
    }

    private suspend fun <T> fetchStateInternally(request: StateFetchRemoteDataSourceRequest<T>): StateFetchResult<T>? {
        return try {
            val fetchStateResponse: Response<StateFetchApiResponse<Any>> =
                stateFetchApi.fetchState(
                    stateFetchUrl,
                    request.appID,
                    request.appPlatform,
                    request.correlationID,
                    request.operationType,
                    request.imageId
                )


            val fetchStateResponseRaw = fetchStateResponse.raw()
            // This status code is attached to every Failure built below, so callers can tell which
            // HTTP response produced it.
            val apiResponseCode = fetchStateResponseRaw.code
            if (fetchStateResponse.isSuccessful) {
                // A successful response without a body ends polling as a failure instead of being
                // retried.
                if (fetchStateResponse.body() == null) {
                    return StateFetchResult.Failure(
                        error = SubscribeEventError.Error(
                            message = "Empty Body.",
                            httpErrorCode = apiResponseCode
                        )
                    )
                }

                // The top-level ERROR state is checked before the subState cases. A response
                // carrying both is therefore reported as a generic error.
                if (fetchStateResponse.body()?.data?.process?.state == SubscriptionCommonEventNames.ERROR.eventName) {
                    return StateFetchResult.Failure(
                        error = SubscribeEventError.Error("Can not process image.", apiResponseCode)
                    )
                }

                // Violating content and no-face results map to their own error types, so callers
                // can react to each one separately.
                if (fetchStateResponse.body()?.data?.process?.subState == SubscriptionCommonEventNames.VIOLATING_CONTENT_ERROR.eventName) {
                    return StateFetchResult.Failure(
                        error = SubscribeEventError.ViolenceError(
                            message = "Violating content",
                            httpErrorCode = apiResponseCode
                        )
                    )
                }

                if (fetchStateResponse.body()?.data?.process?.subState == SubscriptionCommonEventNames.NO_FACE_FOUND.eventName) {
                    return StateFetchResult.Failure(
                        error = SubscribeEventError.NoFaceFoundError(
                            message = "No face found",
                            httpErrorCode = apiResponseCode
                        )
                    )
                }

                // Only an exact match with request.stateName is examined further. Any other
                // subState returns null and the loop polls again.
                if (fetchStateResponse.body()?.data?.process?.subState == request.stateName) {
                    // The !! assertions depend on the body null check above. A null data field
                    // would throw here, and the catch below turns that into a Failure with code
                    // -1.
                    val contextJson = gson.toJsonTree(fetchStateResponse.body()!!.data!!.context).asJsonObject.toString()
                    val context  = gson.fromJson(contextJson, request.responseType)
                    // When a filter is given and it rejects the context, keep polling.
                    if (request.filter == null || request.filter.invoke(context)) {
                        return StateFetchResult.Success(
                            process = fetchStateResponse.body()!!.data!!.process,
                            context = context,
                            signedUrls = fetchStateResponse.body()!!.data!!.signedUrls
                        )
                    } else {
                        // Null here keeps polling even though the target sub-state was reached.
                        return null
                    }
                } else {
                    return null
                }

            } else {
                // A non-2xx status ends polling at once with that status code. It is not retried.
                return  StateFetchResult.Failure(
                    error = SubscribeEventError.Error(
                        message = "Failed to fetch state.",
                        httpErrorCode = apiResponseCode
                    )
                )
            }
        } catch (exception: Exception) {
            // Any exception thrown during the request or parsing ends polling. The exception's
            // message is used, with a fallback when it has none.
            return StateFetchResult.Failure(
                error = SubscribeEventError.Error(
                    message = exception.message ?: "Unknown error while fetching state.",
                    httpErrorCode = -1
                )
            )
        }
    }
}
