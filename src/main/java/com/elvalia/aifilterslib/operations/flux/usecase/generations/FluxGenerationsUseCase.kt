/*
 * Streams the locally stored Flux generations while polling a remote state service to complete the
 * pending ones. Inside one channelFlow, a launched child coroutine reads the DAO, fetches remote
 * state for each entity with a null context and writes the answer back. Meanwhile the flow body
 * sends the DAO's observed lists downstream. The two halves share only the database table, so each
 * insert by the poller shows up as a new emitted list. Cancelling the collector cancels both
 * halves.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generations

import app.alrerix.AlreRixConfig
import app.content.ContentResponse as ContentApiResponse
import app.content.result.ContentResponse
import com.elvalia.aifilterslib.core.analytics.AiFilterCommonAnalyticEvents
import com.elvalia.aifilterslib.core.repository.statefetch.FetchResult
import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import flux.data.FluxGenerationDaoHolder
import flux.data.FluxGenerationEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import logging.LogEvent
import logging.Logger

internal class FluxGenerationsUseCase(
    private val stateFetchRepository: StateFetchRepository,
    internal val generationLocalDataSource: FluxGenerationDaoHolder,
    private val logger: Logger,
    private val config : AlreRixConfig,
) {

    fun getGenerations(
        request: FluxGenerationsUseCaseRequest,
    ): Flow<List<FluxGenerationResult>> {
        return channelFlow {
            logger.log(LogEvent.LogMessage("Fetching generations: Auto Refreshing"))
            // Polls the remote state for stored generations that have no result yet
            launch {
                // Runs a fixed number of passes and then ends, even if generations are still
                // pending. With maxAttempts 3 and intervalMillis 2000 there are three passes about
                // two seconds apart, plus fetch time. With zero attempts the flow only observes.
                repeat(config.pollingConfig.repeatCount) {
                    val currentGenerations = generationLocalDataSource.fluxGenerationDao.getAllFluxGenerations()
                    logger.log(LogEvent.LogMessage("Fetched current generations from local : ${currentGenerations.count()}"))
                    // Pending means no stored context. A successful fetch below stores a non-null
                    // ContentResponse, so that entity drops out of later passes.
                    val pendingGenerations = currentGenerations.filter {
                        it.fluxGenerationContext == null
                    }
                    pendingGenerations.forEach { pendingGeneration ->
                        logger.log(LogEvent.LogMessage("Will fetch from remote data source to check generation state"))
                        // Stops issuing fetches for the remaining pending items once the collector
                        // has cancelled the flow.
                        if (isActive) {
                            val fetchRequest = StateFetchRepositoryRequest(
                                appID = request.appID,
                                appPlatform = request.appPlatform,
                                operationType = request.operationType,
                                correlationID = pendingGeneration.correlationID,
                                stateName = request.stateName,
                                responseType = ContentApiResponse::class.java,
                                sourceSelection = SourceSelection.ApiSelection(0L, 1)
                            )

                            when (val result = stateFetchRepository.fetchState(fetchRequest)) {
                                is FetchResult.FetchError -> {
                                    // Errors are only logged. The entity stays pending and is
                                    // retried on the next pass, if any passes remain.
                                    logger.log(LogEvent.LogMessage("Failed while fetching cosplay generations from remote ${result.error.message}"))
                                }

                                is FetchResult.FetchSuccess<*> -> {
                                    logger.log(LogEvent.LogMessage("Fetched Successfully! Will be persist into database. ${result.data?.correlationId}"))
                                    // Reported for every successful fetch, even when the content
                                    // is empty or of another type.
                                    AiFilterCommonAnalyticEvents.reportCreationFinished(
                                        AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                                        request.operationType,
                                    )

                                    // Shadows the fetch result. If the content is not a
                                    // ContentApiResponse, or its result list is null, items is
                                    // null, yet a ContentResponse is still stored and polling ends
                                    // for that entity.
                                    val result = result.context as? ContentApiResponse
                                    val items =
                                        result?.resultList?.filterNotNull()
                                            ?.map { item ->
                                            ContentResponse.ContentItem(
                                                promptId = item.promptId,
                                                collectionId = item.collectionId,
                                                dimensions = item.dimensions,
                                                imageUrls = item.imageUrls,
                                                images = item.images?.map {
                                                    // Null image entries become image items with null
                                                    // dimensions and URL, whereas null result entries
                                                    // were dropped above.
                                                    ContentResponse.ContentItem.ContentImageItem(
                                                        dimensions = it?.dimensions,
                                                        imageUrl = it?.imageUrl,
                                                    )
                                                }
                                            )
                                        }

                                    // Writes an entity with the pending one's correlation ID and
                                    // creation time, with only the context filled in.
                                    generationLocalDataSource.fluxGenerationDao.insertFluxGeneration(
                                        FluxGenerationEntity(
                                            correlationID = pendingGeneration.correlationID,
                                            createdAt = pendingGeneration.createdAt,
                                            fluxGenerationContext = ContentResponse(
                                                items
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // The wait follows every pass, the last one included, before the poller
                    // finishes.
                    delay(config.pollingConfig.repeatIntervalInMillis)
                }
            }

            // Each change to the stored generations yields a fresh list wrapping every entity,
            // pending or complete.
            val updates = generationLocalDataSource.fluxGenerationDao.observeFluxGenerations()
                .map { list ->
                    list.map { FluxGenerationResult(it) }
                }

            // collectLatest cancels a send still suspended on a full channel when a newer list
            // arrives, so a slow consumer skips straight to the latest state.
            updates.collectLatest {
                logger.log(LogEvent.LogMessage("Emitting updated cosplay generation items ${it.size}"))
                send(it)
            }
        }
    }
}
