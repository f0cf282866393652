/*
 * Streams the stored cosplay generations as a list while a parallel loop polls a remote state
 * service for those still lacking results. Each result the loop gets back is written into the
 * local table. A child coroutine inside a channelFlow runs a bounded number of polling rounds.
 * Each round reads every stored entity, asks the state repository about the ones whose context is
 * null, and updates the row on success. The outer collector observes the table, so every update
 * made by the poller reaches subscribers as a fresh list. Cancelling the collector cancels the
 * launched poller with it.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generations

import app.alrerix.AlreRixConfig
import generation.CosplayGenerationContext
import generation.CosplayGenerationContext.GenerationData
import generation.CosplayGenerationContext.GenerationData.GenerationTag
import app.cosplay.model.CosplayGenerationEntity
import app.cosplay.model.CosplayGenerationLocalSource
import logging.LogEvent.LogMessage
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
import prompt.result.ContentResponse

/**
 * Holds the repository, local source, logger and polling settings that getGenerations shares
 * between its poller and its table observer.
 */
class CosplayGenerationsUseCase(
    private val stateFetchRepository: StateFetchRepository,
    val generationLocalDataSource: CosplayGenerationLocalSource,
    private val logger: Logger,
    private val config: AlreRixConfig
) {
    /**
     * Returns a cold flow, so nothing is read or polled until collection starts, and each
     * collector runs its own polling loop and observation.
     */
    fun getGenerations(
        request: GenerationRequest
    ): Flow<List<GenerationItem>> = channelFlow {
        logger.log(LogMessage("Fetching generations: Auto Refreshing"))

        // Polls the remote state of generations that have no result stored yet
        launch {
            // Runs exactly maxPollCount rounds, each followed by the configured delay, and zero
            // means no polling at all. For example, 10 rounds at 3000 ms span about 30 seconds
            // plus the time the fetches take.
            repeat(config.pollingConfig.repeatCount) {
                val currentGenerations = generationLocalDataSource.cosplayGenerationDao.getAll()
                logger.log(LogMessage("Fetched current generations from local : ${currentGenerations.size}"))

                // A null context marks a generation still waiting. Rows updated earlier drop out
                // of later rounds, while rows whose fetch failed stay null and are retried in the
                // next round.
                currentGenerations
                    .filter { item -> item.cosplayGenerationContext == null }
                    .forEach { generationItem: CosplayGenerationEntity ->

                        logger.log(LogMessage("Will fetch from remote data source to check generation state"))

                        // Checked before each fetch so a cancelled flow starts no further network
                        // requests in the current round.
                        if (isActive) {
                            val fetchRequest = StateFetchRepositoryRequest(
                                appID = request.appID,
                                appPlatform = request.appPlatform,
                                operationType = request.operationType,
                                correlationID = generationItem.correlationID,
                                stateName = request.stateName,
                                responseType = ContentResponse::class.java,
                                sourceSelection = SourceSelection.ApiSelection(pollingInterval = 0L, pollingCount = 1)
                            )

                            // Each fetch targets one correlation ID and forces the API source. An
                            // error is only logged and leaves the row unchanged.
                            when (val response = stateFetchRepository.fetchState(fetchRequest)) {
                                is FetchResult.FetchError -> {
                                    logger.log(LogMessage("Failed while fetching cosplay generations from remote ${response.error.message}"))
                                }

                                is FetchResult.FetchSuccess<*> -> {
                                    logger.log(LogMessage("Fetched Successfully! Will be persist into database. ${response.data?.correlationId}"))

                                    // Reported once per row with a successful fetch, since the
                                    // update below gives it a non-null context and removes it from
                                    // later rounds.
                                    AiFilterCommonAnalyticEvents.reportCreationFinished(
                                        AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                                        request.operationType
                                    )

                                    // A null payload or resultList yields null generatedImages,
                                    // and null entries in resultList are dropped. Null tags inside
                                    // images become GenerationTag values with both fields null.
                                    val result = (response.context as ContentResponse?).let {
                                        it?.resultList?.filterNotNull()?.map { generatedImage ->
                                            GenerationData(
                                                promptId = generatedImage.promptId,
                                                collectionId = generatedImage.collectionId,
                                                dimensions = generatedImage.dimensions,
                                                imageUrls = generatedImage.imageUrls,
                                                images = generatedImage.images?.map { tag ->
                                                    GenerationTag(
                                                        dimensions = tag?.dimensions,
                                                        imageUrl = tag?.imageUrl
                                                    )
                                                }
                                            )
                                        }
                                    }

                                    // Copies key, creation time and model from the stored row so
                                    // the update matches the same record.
                                    val updated = CosplayGenerationEntity(
                                        correlationID = generationItem.correlationID,
                                        createdAt = generationItem.createdAt,
                                        modelId = generationItem.modelId,
                                        cosplayGenerationContext = CosplayGenerationContext(
                                            resultList = result
                                        )
                                    )

                                    generationLocalDataSource.cosplayGenerationDao.update(updated)
                                }
                            }
                        }
                    }
                // The delay follows every round, including the last, before the child finishes.
                delay(config.pollingConfig.repeatIntervalInMillis)
            }
        }

        // Every table change re-emits the whole list mapped to GenerationItem. collectLatest
        // abandons a pending send when a newer list arrives, so a slow collector receives the
        // latest state.
        generationLocalDataSource.cosplayGenerationDao.observeAll().map { list ->
            list.map { dbItem -> GenerationItem(dbItem) }
        }.collectLatest {
            logger.log(LogMessage("Emitting updated cosplay generation items ${it.size}"))
            send(it)
        }
    }
}
