/*
 * Outcome of a state fetch from either source, with how long that source took: the process, its
 * signed URLs and its payload parsed into T, or the error that ended it.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse

sealed class FetchResult<T> {
    abstract val timing: FetchTiming

    data class FetchSuccess<T>(
        val data: StateFetchApiResponse.Data.Process?,
        val signedUrls: List<String>?,
        val context: T?,
        override val timing: FetchTiming
    ) : FetchResult<T>()

    data class FetchError<T>(
        val error: SubscribeEventError,
        override val timing: FetchTiming
    ) : FetchResult<T>()
}

/** Which source answered, and after how many milliseconds. */
sealed class FetchTiming(val timePassed: Long) {
    class Apollo(timePassed: Long) : FetchTiming(timePassed)
    class Remote(timePassed: Long) : FetchTiming(timePassed)
}
