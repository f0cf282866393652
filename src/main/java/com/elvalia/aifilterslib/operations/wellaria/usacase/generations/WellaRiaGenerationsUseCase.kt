/*
 * Exposes the stored AI mix generations as a live list while a background loop fills in results
 * that are still missing. getGenerations opens a channelFlow and starts a child coroutine that
 * polls a fixed number of times. On each pass it fetches remote state for every stored entity
 * whose context is null and writes a rebuilt entity back through the DAO. Meanwhile the flow's own
 * coroutine observes all stored entities, maps them to GenerationItem and sends each list.
 * Database writes made by the poller therefore reach the collector through observeAll, not
 * directly. The poller is a child of the flow, so it stops when collection stops.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generations

import app.alrerix.AlreRixConfig
import model.AiMixGenerationContext
import wellaria.data.WellaRiaGenerationEntity
import wellaria.data.WellaRiaGenerationStore
import generationremote.WellaRiaGenerationResponse
import logging.LogEvent
import logging.Logger
import com.elvalia.aifilterslib.core.analytics.AiFilterCommonAnalyticEvents
import com.elvalia.aifilterslib.core.repository.statefetch.FetchResult
import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WellaRiaGenerationsUseCase(
    private val stateFetchRepository: StateFetchRepository,
    val generationLocalDataSource: WellaRiaGenerationStore,
    private val logger: Logger,
    private val config: AlreRixConfig
) {

    /**
     * The returned flow is cold, so each collector starts its own polling loop and its own
     * observation of the table.
     */
    fun getGenerations(request: GenerationsRequest): Flow<List<GenerationItem>> {
        return channelFlow {

            logger.log(LogEvent.LogMessage("Fetching generations: Auto Refreshing"))

            // Polls the remote state of stored generations that have no context yet
            launch {
                // Runs count passes, and each pass waits intervalMillis afterwards, the last one
                // included. With count 3 and interval 2000, polling ends after about three passes
                // and three waits. A count of zero or less skips polling entirely.
                repeat(config.pollingConfig.repeatCount) {
                    val currentGenerations =
                        generationLocalDataSource.wellaRiaGenerationDao.getAllGenerations() as List<WellaRiaGenerationEntity>

                    logger.log(LogEvent.LogMessage("Fetched current generations from local : ${currentGenerations.size}"))

                    currentGenerations.filter {
                        // Entities that already hold a context are skipped, so each generation is
                        // fetched only until some context has been stored for it.
                        it.wellaRiaGenerationContext == null
                    }.forEach { entity ->

                        logger.log(LogEvent.LogMessage("Will fetch from remote data source to check generation state"))

                        // This reads the launched coroutine's active flag. After cancellation,
                        // every remaining entity in the pass is skipped instead of triggering a
                        // remote call.
                        val isActive = isActive

                        if (!isActive) {
                            return@forEach
                        }
                        // The request is tied to the stored generation by its correlationID and
                        // always selects the API source.
                        val fetchState = stateFetchRepository.fetchState(
                            StateFetchRepositoryRequest(
                                appID = request.appID,
                                appPlatform = request.appPlatform,
                                operationType = request.operationType,
                                correlationID = entity.correlationID,
                                stateName = request.stateName,
                                responseType = WellaRiaGenerationResponse::class.java,
                                sourceSelection = SourceSelection.ApiSelection(0L, 1)
                            )
                        )

                        // An error is only logged. The entity keeps its null context and is tried
                        // again on the next pass.
                        when (fetchState) {
                            is FetchResult.FetchError -> {
                                logger.log(LogEvent.LogMessage("Failed while fetching wellaria generations from remote ${fetchState.error.message}"))
                            }

                            is FetchResult.FetchSuccess -> {

                                logger.log(LogEvent.LogMessage("Fetched Successfully! Will be persist into database. ${fetchState.data?.correlationId}"))

                                // Success is reported for every successful fetch, even when the
                                // response data turns out to be null.
                                AiFilterCommonAnalyticEvents.reportCreationFinished(
                                    AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                                    request.operationType
                                )

                                // If data is null, the context below is still built, with a null
                                // item list. The entity then counts as done and is not polled
                                // again.
                                val generationResponse = fetchState.context as WellaRiaGenerationResponse?

                                val wellaRiaContext =
                                    AiMixGenerationContext(generationResponse?.items?.filterNotNull()?.map {
                                        AiMixGenerationContext.Item(
                                            prompt = it.prompt,
                                            mimeType = it.mimeType,
                                            mediaId = it.mediaId,
                                            mediaUrls = it.mediaUrls,
                                            metadataResponses = it.metadata?.map {
                                                AiMixGenerationContext.Item.Metadata(
                                                    value = it?.value,
                                                    key = it?.key
                                                )
                                            }
                                        )
                                    })

                                // The rebuilt entity keeps the stored correlationID and createdAt
                                // and attaches the new context. After it is written, the observed
                                // table emits an updated list.
                                val entity = WellaRiaGenerationEntity(
                                    correlationID = entity.correlationID,
                                    createdAt = entity.createdAt,
                                    wellaRiaGenerationContext = wellaRiaContext
                                )

                                generationLocalDataSource.wellaRiaGenerationDao.insertGeneration(entity)
                            }
                        }
                    }
                    delay(config.pollingConfig.repeatIntervalInMillis)
                }
            }

            // This runs concurrently with the poller and keeps the flow open until the collector
            // cancels it.
            (generationLocalDataSource.wellaRiaGenerationDao
                .observeGenerations() as Flow<List<WellaRiaGenerationEntity>>)
                .map { entityList ->
                    entityList.map {
                        GenerationItem(it)
                    }
                }
                .collectLatest {
                    logger.log(LogEvent.LogMessage("Emitting updated wellaria generation items ${it.size}"))
                    send(it)
                }
        }
    }
}
