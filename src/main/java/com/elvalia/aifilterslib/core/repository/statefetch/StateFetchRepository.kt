/*
 * Resolves one named processing state for a correlation ID by asking a GraphQL (Apollo) data
 * source, a polling remote data source, or both, as the request's source selection chooses. Each
 * source is wrapped in a cold flow that times its own call, maps the data source's result into a
 * common FetchResult tagged Apollo or Remote, logs it and emits it once. Only the value taken by
 * first() is returned, so when both sources run, the quicker one wins. Once a result is chosen,
 * the duration of the whole call and an outcome label may be reported to network analytics.
 */
package com.elvalia.aifilterslib.core.repository.statefetch

import app.analytics3.NetworkAnalytics
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSource
import com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchApolloDataSourceRequest
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchRequest
import com.elvalia.aifilterslib.core.datasource.remote.statefetch.StateFetchResult
import app.alrerix.AlreRixConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import logging.LogEvent
import logging.Logger

/**
 * Holds no mutable state, so concurrent fetchState calls share only the injected data sources,
 * logger and config.
 */
class StateFetchRepository internal constructor(
    private val stateFetchRemoteDataSource: StateFetchRemoteDataSource,
    private val stateFetchApolloDataSource: StateFetchApolloDataSource,
    private val logger: Logger,
    private val alreRixConfig: AlreRixConfig
) {

    /**
     * Suspends until a selected source yields a result, and a data source's failed result becomes
     * a FetchError rather than being dropped; T is the type the response is parsed into and
     * checked by the request filter.
     */
    suspend fun <T : Any> fetchState(
        request: StateFetchRepositoryRequest<T>
    ): FetchResult<T> {
        // Logs only the selection's class name, so polling count and interval do not appear in
        // this message.
        logger.log(LogEvent.LogMessage("Source selection: ${request.sourceSelection::class.java.simpleName}"))
        // Marks the start of the whole call and is used only for the analytics duration, which
        // therefore includes all the time spent waiting on the selected flows.
        val startTime = System.currentTimeMillis()

        // The flow is cold, so nothing runs until it is collected; under ApiSelection the Apollo
        // source is never called even though the flow is built here.
        val apolloFlow = flow {
            val requestStartTime = System.currentTimeMillis()

            val result = stateFetchApolloDataSource.fetchState(
                StateFetchApolloDataSourceRequest(
                    correlationID = request.correlationID,
                    stateName = request.stateName,
                    responseType = request.responseType,
                    filter = request.filter
                )
            )

            // Both branches measure from requestStartTime, so the timing covers only the Apollo
            // call. An Apollo success carries its payload under result.data, whereas the remote
            // result holds process, signedUrls and context directly.
            val fetchResult: FetchResult<T> = when(result) {
                is com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchResult.Failed -> {
                    FetchResult.FetchError(
                        result.error,
                        timing = FetchTiming.Apollo(System.currentTimeMillis() - requestStartTime)
                    )
                }
                is com.elvalia.aifilterslib.core.datasource.graphql.statefetch.StateFetchResult.Success -> {
                    FetchResult.FetchSuccess(
                        data = result.data.process,
                        signedUrls = result.data.signedUrls,
                        context = result.data.context,
                        timing = FetchTiming.Apollo(System.currentTimeMillis() - requestStartTime)
                    )
                }
            }

            logger.log(LogEvent.LogMessage("Check Effects: Fetched from Apollo source. $fetchResult"))

            emit(fetchResult)
        }

        val result: FetchResult<T> = when (val sourceSelection = request.sourceSelection) {
            is SourceSelection.ApolloSelection -> {
                // Same as the ApiSelection flow below, except that the first remote request waits
                // one polling interval to give the Apollo source a head start. For example, with
                // pollingInterval 2000 the remote source gets initialDelayTime 2000 instead of 0.
                val apiFlow = flow {
                    val requestStartTime = System.currentTimeMillis()
                    val result = stateFetchRemoteDataSource.fetchState(
                        StateFetchRequest(
                            appID = request.appID,
                            appPlatform = request.appPlatform,
                            operationType = request.operationType,
                            correlationID = request.correlationID,
                            stateName = request.stateName,
                            responseType = request.responseType,
                            filter = request.filter,
                            retryCount = sourceSelection.pollingCount,
                            delayTime = sourceSelection.pollingInterval,
                            initialDelayTime = sourceSelection.pollingInterval,
                            imageId = request.imageId
                        )
                    )

                    val fetchResult: FetchResult<T> = when (result) {
                        is StateFetchResult.Failure -> {
                            FetchResult.FetchError(
                                result.error,
                                timing = FetchTiming.Remote(System.currentTimeMillis() - requestStartTime)
                            )
                        }
                        is StateFetchResult.Success -> {
                            FetchResult.FetchSuccess(
                                data = result.process,
                                signedUrls = result.signedUrls,
                                context = result.context,
                                timing = FetchTiming.Remote(System.currentTimeMillis() - requestStartTime)
                            )
                        }
                    }

                    logger.log(LogEvent.LogMessage("State Fetch: Fetched from remote source. $fetchResult"))
                    emit(fetchResult)
                }

                // merge collects both flows concurrently, and first() takes whichever emits
                // earlier and then cancels the collection, which cancels the slower source's call.
                // A FetchError that arrives first therefore wins over a later success.
                merge(apolloFlow, apiFlow).first()
            }
            is SourceSelection.ApiSelection -> {
                val apiFlow = flow {
                    val requestStartTime = System.currentTimeMillis()
                    val result = stateFetchRemoteDataSource.fetchState(
                        StateFetchRequest(
                            appID = request.appID,
                            appPlatform = request.appPlatform,
                            operationType = request.operationType,
                            correlationID = request.correlationID,
                            stateName = request.stateName,
                            responseType = request.responseType,
                            filter = request.filter,
                            retryCount = sourceSelection.pollingCount,
                            delayTime = sourceSelection.pollingInterval,
                            initialDelayTime = 0L,
                            imageId = request.imageId
                        )
                    )

                    val fetchResult: FetchResult<T> = when (result) {
                        is StateFetchResult.Failure -> {
                            FetchResult.FetchError(
                                result.error,
                                timing = FetchTiming.Remote(System.currentTimeMillis() - requestStartTime)
                            )
                        }
                        is StateFetchResult.Success -> {
                            FetchResult.FetchSuccess(
                                data = result.process,
                                signedUrls = result.signedUrls,
                                context = result.context,
                                timing = FetchTiming.Remote(System.currentTimeMillis() - requestStartTime)
                            )
                        }
                    }

                    logger.log(LogEvent.LogMessage("State Fetch: Fetched from remote source. $fetchResult"))
                    emit(fetchResult)
                }

                // Only the remote source is consulted, and its polling starts immediately because
                // initialDelayTime is 0.
                apiFlow.first()
            }
            // With polling disabled, the result comes from Apollo alone, and no polling values are
            // passed to any source.
            SourceSelection.DisabledSelection -> {
                apolloFlow.first()
            }
        }

        // Analytics is skipped entirely when trackNetworkAnalytics is off, and the result is
        // returned unchanged either way.
        if (alreRixConfig.trackNetworkAnalytics) {
            val duration = System.currentTimeMillis() - startTime
            NetworkAnalytics.trackNetworkResult(
                timePassed = duration,
                endpointType = "state_fetch",
                operationType = request.operationType,
                result = when(result) {
                    is FetchResult.FetchError -> {
                        // This when has no else branch, so a new SubscribeEventError subtype will
                        // not compile until it is given a label here.
                        when(result.error) {
                            is SubscribeEventError.Error -> "error"
                            is SubscribeEventError.NoFaceFoundError -> "noFaceFound"
                            is SubscribeEventError.ViolenceError -> "violence"
                        }
                    }

                    is FetchResult.FetchSuccess -> "success"
                }
            )
        }

        return result
    }
}
