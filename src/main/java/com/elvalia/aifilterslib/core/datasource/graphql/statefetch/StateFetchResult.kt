/*
 * Outcome of a state fetch, typed by payload T: either the response data with process, state and
 * payload, or the subscription error that ended it.
 */
package com.elvalia.aifilterslib.core.datasource.graphql.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse

internal sealed class StateFetchResult<T> {
    data class Success<T>(val data: StateFetchApiResponse.Data<T>) : StateFetchResult<T>()
    data class Failed<T>(val error: SubscribeEventError) : StateFetchResult<T>()
}
