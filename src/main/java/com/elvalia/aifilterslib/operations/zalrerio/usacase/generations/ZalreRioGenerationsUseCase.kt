/*
 * Streams the locally stored AI mix video generations as a list of items, and meanwhile polls the
 * remote state of those generations that are still unfinished. A child coroutine re-reads the dao
 * each round, fetches remote state for each row whose generationContext is null, and writes
 * successful results back through the same dao. The output comes only from the dao's observeAll
 * flow, so the caller sees polled results only through that flow. Polling is launched before
 * collection starts, because collection suspends for as long as observeAll keeps emitting.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generations

import wellaria.generation.data.WellaRiaGenerationDaoHolder
import wellaria.generation.data.ZalreRioGenerationEntity
import app.alrerix.AlreRixConfig
import app.content2.VideoContentResponse
import logging.LogEvent
import logging.Logger
import com.elvalia.aifilterslib.core.analytics.AiFilterCommonAnalyticEvents
import com.elvalia.aifilterslib.core.repository.statefetch.FetchResult
import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import data.video.ContentListResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

class ZalreRioGenerationsUseCase(
    private val stateFetchRepository: StateFetchRepository,
    val generationLocalDataSource: WellaRiaGenerationDaoHolder,
    private val logger: Logger,
    private val config: AlreRixConfig
) {

    /**
     * Each collection starts its own polling loop. The loop is a child of the channelFlow scope,
     * so cancelling the collector also stops polling.
     */
    fun getGenerations(
        request: ZalreRioGenerationRequest
    ): Flow<List<ZalreRioGenerationItem>> = channelFlow {

        logger.log(LogEvent.LogMessage("Fetching generations: Auto Refreshing"))

        // Polls the remote state of every unfinished local generation
        launch {
            // The loop runs for exactly attempts rounds, and a value of zero or less skips
            // polling. For example, with attempts 3 and delayMillis 5000, rounds start at about 0
            // s, 5 s and 10 s.
            repeat(config.pollingConfig.repeatCount) { tryAttempt ->

                val personGenerations = generationLocalDataSource
                    .wellaRiaGenerationDao.getAllGenerations() as List<ZalreRioGenerationEntity>

                logger.log(
                    LogEvent.LogMessage("Fetched current generations from local : ${personGenerations.size}")
                )

                // A null generationContext marks a generation as unfinished. Once a fetch has
                // succeeded, the row has a context and is skipped in later rounds.
                personGenerations.filter { it.generationContext == null }.forEach { video ->
                    logger.log(
                        LogEvent.LogMessage(
                            "Will fetch from remote data source to check generation state"
                        )
                    )

                    // Checking before each fetch stops new remote requests once the collector is
                    // cancelled, even partway through a round.
                    if (isActive) {
                        // The local correlationID becomes the remote stateId, which ties the
                        // fetched state to this row.
                        val fetchRequest = StateFetchRepositoryRequest(
                            appID = request.appId,
                            appPlatform = request.appPlatform,
                            operationType = request.operationType,
                            correlationID = video.correlationID,
                            stateName = request.stateName,
                            responseType = ContentListResponse::class.java,
                            sourceSelection = SourceSelection.ApiSelection(0L, 1)
                        )

                        val fetchResult = stateFetchRepository.fetchState<ContentListResponse>(
                            fetchRequest
                        )

                        when (fetchResult) {
                            is FetchResult.FetchSuccess -> {
                                logger.log(
                                    LogEvent.LogMessage(
                                        "Fetched Successfully! Will be persist into database. ${fetchResult.data?.correlationId}"
                                    )
                                )

                                // Because a successful row leaves the filter, this is reported
                                // once per generation.
                                AiFilterCommonAnalyticEvents.reportCreationFinished(
                                    AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                                    request.operationType
                                )

                                // The row is rewritten with its original correlationID and
                                // createdAt. generationContext is set even when data or resultList
                                // is null, with items left null, so the row still stops being
                                // polled.
                                generationLocalDataSource.wellaRiaGenerationDao.upsertGeneration(
                                    ZalreRioGenerationEntity(
                                        correlationID = video.correlationID,
                                        createdAt = video.createdAt,
                                        generationContext =
                                            VideoContentResponse(
                                                content = fetchResult.context?.resultList?.filterNotNull()?.map {
                                                    // Null results are dropped first. Each remaining
                                                    // result maps videoId to id, dimensions to dimension
                                                    // and videoUrl to url.
                                                    VideoContentResponse.ContentItem(
                                                        videoId = it.videoId,
                                                        dimensions = it.dimensions,
                                                        videoUrl = it.videoUrl
                                                    )
                                                }
                                            )
                                    )
                                )
                            }

                            is FetchResult.FetchError -> {
                                // Errors are only logged. The row keeps its null context and is
                                // retried in the next round, if one is left.
                                logger.log(
                                    LogEvent.LogMessage("Failed while fetching wellaria generations from remote ${fetchResult.error.message}")
                                )
                            }
                        }
                    }
                }

                // This wait also runs after the last round.
                delay(config.pollingConfig.repeatIntervalInMillis)
            }
        }

        (generationLocalDataSource.wellaRiaGenerationDao.observeGenerations() as Flow<List<ZalreRioGenerationEntity>>)
            .map { items ->
                items.map {
                    ZalreRioGenerationItem(it)
                }
            }.collectLatest { current ->
                logger.log(
                    LogEvent.LogMessage("Emitting updated wellaria generation items ${current.size}")
                )
                // collectLatest cancels a send that is still suspended when a newer list arrives,
                // so a slow collector receives the newest list rather than every list in turn.
                send(current)
            }

    }

}
