/*
 * One event of the state subscription: the process reached a state (with its payload parsed into
 * T), or the subscription failed.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

sealed class SubscribeEventResult<T> {
    data class Success<T>(val event: SubscriptionEvent, val payload: T?) : SubscribeEventResult<T>()
    data class Failed<T>(val error: SubscribeEventError) : SubscribeEventResult<T>()
}

data class SubscriptionEvent(val state: String?, val event: SubscriptionProcess, val signedUrls: List<String>?)

data class SubscriptionProcess(
    val correlationId: String?,
    val createdAt: String? = null,
    val jobStatus: String? = null,
    val modelId: String? = null
)
