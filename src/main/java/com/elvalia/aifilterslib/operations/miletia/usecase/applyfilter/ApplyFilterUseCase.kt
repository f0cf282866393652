/*
 * Runs one filter request by reading the stored processing data, then starting the remote apply
 * call in a child coroutine while the main path polls for the resulting state under the same
 * correlation id. Both steps time themselves and send an EventBox event with the elapsed time, an
 * outcome label and, on failure, the error code. Both also report a finish event through
 * AiFilterCommonAnalyticEvents. Each private step returns its success value or throws an
 * ApplyFilterError. The public entry point catches what reaches it and builds an ApplyFilterResult
 * whose model data is the image id taken from the fetched state.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter

import com.elvalia.aifilterslib.core.analytics.AiFilterCommonAnalyticEvents
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
import com.elvalia.aifilterslib.core.repository.statefetch.FetchTiming
import com.elvalia.aifilterslib.core.repository.statefetch.FetchResult
import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterAPIError
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteRequest
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.applyfilter.ApplyFilterRemoteResult
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.error.ApplyFilterError
import com.elvalia.aifilterslib.operations.miletia.usecase.applyfilter.model.ApplyFilterContext
import app.alrerix.AlreRixConfig
import miletia.FiltersProcessingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import logging.LogEvent
import logging.Logger
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import processing.ProcessingData

/**
 * Applies a filter asynchronously: the apply request is started in the background while
 * the state of the process is fetched with the stored correlation id.
 * The private methods throw on failure; [applyFilter] turns those errors into a failure result.
 */
class ApplyFilterUseCase(
    private val stateFetchRepository: StateFetchRepository,
    private val applyFilterRemoteDataSource: ApplyFilterRemoteDataSource,
    private val processingRepository: FiltersProcessingRepository,
    private val logger: Logger,
    private val config: AlreRixConfig,
) {

    /**
     * Applies filter to the image while the state of the process is fetched separately.
     */
    private suspend fun applyFilterInternallyOrError(
        request: ApplyFilterRequest,
        processingData: ProcessingData
    ): ApplyFilterRemoteResult.Success {
        // The start time is taken before the network call, so the reported duration covers only
        // the remote request.
        val startTime = System.currentTimeMillis()

        logger.log(LogEvent.Message("Applying Effect..."))
        // The correlation id passed here is the same one fetchStateOrError polls with, which is
        // how the state fetch finds the process this call starts.
        val remoteRequest = ApplyFilterRemoteRequest(
            appId = request.appId,
            appPlatform = request.appPlatform,
            correlationId = processingData.correlationId,
            filterType = request.filterType,
            operationType = request.operationType,
            responseType = request.responseType,
            filter = request.filter,
            sourceSelection = request.sourceSelection
        )
        // Failures come back as a Failure value rather than an exception, so the event below
        // records them before they are turned into thrown errors.
        val result = applyFilterRemoteDataSource.applyFilter(remoteRequest)

        // For example, a start of 1000 ms and an end of 1750 ms gives 750, which is logged under
        // "timePassed".
        val timePassed = System.currentTimeMillis() - startTime
        // linkedMapOf keeps insertion order, so the event fields always appear as timePassed,
        // result and then error_code when it is present.
        val eventData = linkedMapOf<String, Any?>()
        eventData["timePassed"] = timePassed
        eventData["result"] = when (result) {
            is ApplyFilterRemoteResult.Failure -> when (result.error) {
                is ApplyFilterAPIError.Error -> "error"
                is ApplyFilterAPIError.ExcessiveUseError -> "excessive_use"
            }

            is ApplyFilterRemoteResult.Success -> "success"
        }
        val errorCode: Int? = when (result) {
            is ApplyFilterRemoteResult.Failure -> when (val error = result.error) {
                is ApplyFilterAPIError.Error -> error.code
                is ApplyFilterAPIError.ExcessiveUseError -> error.code
            }

            is ApplyFilterRemoteResult.Success -> null
        }
        // Successful calls carry no error_code key at all. An ExcessiveUseError with code 3 yields
        // {timePassed, result="excessive_use", error_code=3}.
        if (errorCode != null) {
            eventData["error_code"] = errorCode
        }
        // The event is sent before the outcome branches, so every call is recorded whether it
        // succeeded or not.
        EventBox.sendEvent(
            EventRequest(
                eventName = "apply_filter_url",
                eventData = eventData,
                payload = emptyMap<String, Any?>()
            )
        )

        // Success returns the remote result. Each failure kind first reports its own result type
        // and then throws, so callers never receive a Failure value from this method.
        return when (result) {
            is ApplyFilterRemoteResult.Success -> {
                AiFilterCommonAnalyticEvents.reportApplyFilterFinished(
                    resultType = AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                    aiFilterId = request.operationType,
                )
                result
            }

            is ApplyFilterRemoteResult.Failure -> {
                when (val error = result.error) {
                    is ApplyFilterAPIError.Error -> {
                        AiFilterCommonAnalyticEvents.reportApplyFilterFinished(
                            resultType = AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                            aiFilterId = request.operationType,
                        )
                        // The thrown message is built from the API error's asFullMessage().
                        throw ApplyFilterError.Error(error.asFullMessage())
                    }

                    is ApplyFilterAPIError.ExcessiveUseError -> {
                        AiFilterCommonAnalyticEvents.reportApplyFilterFinished(
                            resultType = AiFilterCommonAnalyticEvents.EventResultType.EXCESSIVE_USE,
                            aiFilterId = request.operationType,
                        )
                        throw ApplyFilterError.ExcessiveUseError(error.asFullMessage())
                    }
                }
            }
        }
    }

    /**
     * Fetches the state of the process started by [applyFilterInternallyOrError]
     * for the stored correlation id.
     */
    private suspend fun fetchStateOrError(
        request: ApplyFilterRequest,
        processingData: ProcessingData
    ): FetchResult.FetchSuccess<ApplyFilterContext> {
        // applyFilter already rejects a null or empty id before calling this method. This throw
        // covers a null id reaching it by another route.
        val correlationId =
            processingData.correlationId ?: throw Exception("correlation ID can not be empty")
        // The delay and retry count for the Apollo source both come from config.pollingConfig, so
        // polling behaviour is tuned there rather than per request.
        val sourceSelection = SourceSelection.ApolloSelection(
            pollingInterval = config.pollingConfig.repeatIntervalInMillis,
            pollingCount = config.pollingConfig.repeatCount
        )
        // Passing ApplyFilterContext::class.java tells the repository which type to decode the
        // state into. That is why the success result is typed FetchSuccess<ApplyFilterContext>.
        val stateFetchRepositoryRequest = StateFetchRepositoryRequest(
            appID = request.appId,
            appPlatform = request.appPlatform,
            operationType = request.operationType,
            correlationID = correlationId,
            stateName = request.stateName,
            responseType = ApplyFilterContext::class.java,
            sourceSelection = sourceSelection
        )
        val result = stateFetchRepository.fetchState(stateFetchRepositoryRequest)
        logger.log(LogEvent.Message("Apply filter result: $result"))

        // Both origin variants expose timePassed, so the duration is read from the origin here
        // rather than measured locally as in applyFilterInternallyOrError.
        val origin = result.timing
        val eventData = linkedMapOf<String, Any?>()
        eventData["origin"] = when (origin) {
            is FetchTiming.Apollo -> "apollo"
            is FetchTiming.Remote -> "http"
        }
        eventData["timePassed"] = origin.timePassed
        // Each of the three subscription error kinds gets its own label, so the event can tell
        // no-face and violence failures apart.
        eventData["result"] = when (result) {
            is FetchResult.FetchError -> when (result.error) {
                is SubscribeEventError.Error -> "error"
                is SubscribeEventError.NoFaceFoundError -> "no_face_found"
                is SubscribeEventError.ViolenceError -> "violence"
            }

            is FetchResult.FetchSuccess -> "success"
        }
        val errorCode: Int? = when (result) {
            is FetchResult.FetchError -> when (val error = result.error) {
                is SubscribeEventError.Error -> error.code
                is SubscribeEventError.NoFaceFoundError -> error.code
                is SubscribeEventError.ViolenceError -> error.code
            }

            is FetchResult.FetchSuccess -> null
        }
        if (errorCode != null) {
            eventData["error_code"] = errorCode
        }
        EventBox.sendEvent(
            EventRequest(
                eventName = "apply_filter_state_fetch",
                eventData = eventData,
                payload = emptyMap<String, Any?>()
            )
        )

        // All fetch errors are reported as UNKNOWN_ERROR and thrown as a plain
        // ApplyFilterError.Error. Outside the event's result field, no-face and violence cases are
        // not distinguished.
        return when (result) {
            is FetchResult.FetchSuccess -> {
                AiFilterCommonAnalyticEvents.reportCreationFinished(
                    AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                    request.operationType,
                )
                result
            }

            is FetchResult.FetchError -> {
                AiFilterCommonAnalyticEvents.reportCreationFinished(
                    AiFilterCommonAnalyticEvents.EventResultType.UNKNOWN_ERROR,
                    request.operationType,
                )
                throw ApplyFilterError.Error(result.error.asFullMessage())
            }
        }
    }

    /**
     * Applies the effect with selection given in [request].
     * And returns the result after apply effect operation is done.
     */
    suspend fun applyFilter(request: ApplyFilterRequest): ApplyFilterResult {
        // All work, including the DataStore read and both network steps, runs on the IO
        // dispatcher.
        return withContext(Dispatchers.IO) {
            try {
                // first() takes the current stored snapshot and stops collecting, so later changes
                // to the store do not affect this request.
                val processingData = processingRepository.dataSource.dataStore.data.first()

                // Both null and "" are rejected here, before any network call starts, because both
                // steps depend on the correlation id.
                if (processingData.correlationId.isNullOrEmpty()) {
                    throw ApplyFilterError.Error("Processing data is empty.")
                }

                // The apply call is launched as a child of this scope so it runs alongside the
                // state fetch. coroutineScope does not return until this child has also finished.
                val fetchSuccessResult = coroutineScope {
                    launch {
                        applyFilterInternallyOrError(
                            request = request,
                            processingData = processingData
                        )
                    }

                    // The main path suspends here until the state fetch either succeeds or throws.
                    fetchStateOrError(
                        request = request,
                        processingData = processingData
                    )
                }

                // Both a null data object and a null imageId lead to this error. After the check,
                // the compiler smart-casts data, so the next read needs no safe call.
                if (fetchSuccessResult.context?.imageId == null) {
                    throw ApplyFilterError.Error("Empty image id returned from state fetch.")
                }

                val fetchContext = fetchSuccessResult.context
                // Only the first warning is kept. A null list, an empty list or a null first
                // element all become "".
                val warning = fetchSuccessResult.context.warnings?.firstOrNull().orEmpty()

                ApplyFilterResult.Success(
                    filter = request.filter,
                    responseType = request.responseType,
                    modelData = fetchContext,
                    warning = warning
                )
            } catch (error: ApplyFilterError) {
                // ApplyFilterError is caught first so that typed errors such as ExcessiveUseError
                // pass through unchanged.
                logger.log(LogEvent.ExceptionEvent(error))
                ApplyFilterResult.Failure(error)
            } catch (exception: Exception) {
                logger.log(LogEvent.ExceptionEvent(exception))
                // Any other exception is wrapped as ApplyFilterError.Error carrying its message,
                // which may be null.
                ApplyFilterResult.Failure(ApplyFilterError.Error(exception.message))
            }
        }
    }
}
