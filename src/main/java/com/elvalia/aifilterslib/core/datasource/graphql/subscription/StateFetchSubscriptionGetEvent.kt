/*
 * What a subscription waits for: the job's correlation id (its channel), the sub-state that ends
 * it, which payloads count, and the class the payload is parsed into.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.subscription

data class StateFetchSubscriptionGetEvent<T>(
    val correlationId: String,
    val stateName: String,
    val filter: (T) -> Boolean,
    val responseType: Class<T>
)
