/*
 * Listens on the AI back end's GraphQL subscription for one job (its correlation id is the
 * channel) and turns each pushed event into a SubscribeEventResult: an error state or sub-state
 * becomes Failed, the awaited sub-state with a payload the filter accepts becomes Success, and
 * other events are skipped. When the subscription cannot be reached it stays silent rather than
 * failing, so a polling source running beside it can still answer.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

import app.alrerix.Subscribe_eventSubscription
import com.apollographql.apollo3.ApolloClient
import com.google.gson.Gson
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.mapNotNull

typealias SubscriptionApolloDataSource = StateFetchSubscriptionClient
typealias SubscriptionClient = StateFetchSubscriptionClient

class StateFetchSubscriptionClient(
    private val apolloClient: ApolloClient,
    private val gson: Gson
) {
    fun <T> getEvent(request: StateFetchSubscriptionGetEvent<T>): Flow<SubscribeEventResult<T>> =
        apolloClient.subscription(Subscribe_eventSubscription(request.correlationId)).toFlow()
            .mapNotNull { response ->
                val event = response.data?.subscribe_event ?: return@mapNotNull null
                val process = event.process
                when {
                    process.state == SubscriptionCommonEventNames.ERROR.eventName ->
                        SubscribeEventResult.Failed(SubscribeEventError.Error("Can not process image.", -1))
                    process.sub_state == SubscriptionCommonEventNames.VIOLATING_CONTENT_ERROR.eventName ->
                        SubscribeEventResult.Failed(SubscribeEventError.ViolenceError("Violating content", -1))
                    process.sub_state == SubscriptionCommonEventNames.NO_FACE_FOUND.eventName ->
                        SubscribeEventResult.Failed(SubscribeEventError.NoFaceFoundError("No face found", -1))
                    process.sub_state != request.stateName -> null
                    else -> {
                        val payload = gson.fromJson(gson.toJsonTree(event.context), request.responseType)
                        if (!request.filter(payload)) null
                        else SubscribeEventResult.Success(
                            SubscriptionEvent(process.sub_state, SubscriptionProcess(process.correlation_id), event.signed_urls),
                            payload
                        )
                    }
                }
            }
            .catch { awaitCancellation() }
}
