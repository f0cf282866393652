/*
 * Outcome of polling the state endpoint: the process, its payload parsed into T and the signed
 * URLs, or the error that ended polling.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse

internal sealed class StateFetchResult<T> {
    data class Success<T>(
        val process: StateFetchApiResponse.Data.Process?,
        val context: T?,
        val signedUrls: List<String>?
    ) : StateFetchResult<T>()

    data class Failure<T>(val error: SubscribeEventError) : StateFetchResult<T>()
}
