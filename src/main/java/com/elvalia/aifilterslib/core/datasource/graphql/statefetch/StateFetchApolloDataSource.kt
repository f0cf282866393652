/*
 * Fetches the state of a job once by subscribing through the subscription data source and keeping
 * only the first result it emits. The request's correlation ID, state name and response type shape
 * the subscription request. A failed result is passed on as its error. A success is reshaped into
 * the same response data model the remote state fetch uses, with the process fields copied from
 * the event.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.StateFetchSubscriptionGetEvent
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventResult
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscriptionApolloDataSource
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse
import kotlinx.coroutines.flow.first

internal class StateFetchApolloDataSource(
    private val stateFetchSubscriptionClient: SubscriptionApolloDataSource
) {
    suspend fun <T> fetchState(
        request: StateFetchApolloDataSourceRequest<T>
    ): StateFetchResult<T> {
        // The filter given here accepts every event, and first() suspends until one result
        // arrives, then cancels the flow; if the flow completes without emitting, first() throws
        // NoSuchElementException.
        val result = stateFetchSubscriptionClient.getEvent(
            StateFetchSubscriptionGetEvent(
                correlationId = request.correlationID,
                stateName = request.stateName,
                filter = { true },
                responseType = request.responseType
            )
        ).first()

        return when (result) {
            is SubscribeEventResult.Failed -> {
                StateFetchResult.Failed(error = result.error)
            }
            is SubscribeEventResult.Success -> {
                val subscriptionEvent = result.event
                val process = subscriptionEvent.event.let {
                    StateFetchApiResponse.Data.Process(
                        correlationId = it.correlationId,
                        createdAt = it.createdAt,
                        jobStatus = it.jobStatus,
                        modelId = it.modelId
                    )
                }

                // The state comes from the subscription event, while resultPayload comes from the
                // result itself and is already typed as T.
                StateFetchResult.Success(
                    data = StateFetchApiResponse.Data(
                        process = process,
                        state = subscriptionEvent.state,
                        context = result.payload
                    )
                )
            }
        }
    }

}
