/*
 * Turns the stored face swap generations into a live list, while a background task polls the
 * remote state of generations still waiting for a result. getGenerations opens a channel flow. It
 * launches a polling loop and, in the same scope, collects the DAO's observed rows, maps each
 * entity to a GalbeRioGenerationsUseCaseResult and sends the list downstream. The polling loop
 * writes each successful remote result back through the DAO, and the observer re-emits it. The
 * local DAO is the only state the two sides share.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generations

import com.elvalia.aifilterslib.core.analytics.AiFilterCommonAnalyticEvents
import com.elvalia.aifilterslib.core.repository.statefetch.FetchResult
import com.elvalia.aifilterslib.core.repository.statefetch.SourceSelection
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import app.alrerix.AlreRixConfig
import content.ContentListResponse
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.LogEvent
import logging.Logger
import app.search.result.ResultListResponse
import data.galberio.GalbeRioGenerationEntity
import data.galberio.GalbeRioGenerationRepository

/**
 * The polling limits come from config.pollingConfig, and the logger records each step.
 */
class GalbeRioGenerationsUseCase(
    private val stateFetchRepository: StateFetchRepository,
    internal val generationLocalDataSource: GalbeRioGenerationRepository,
    private val logger: Logger,
    private val config: AlreRixConfig
) {

    /**
     * The request supplies the app, platform, operation type and state name for every remote state
     * query; each generation adds its own correlationID.
     */
    fun getGenerations(request: GalbeRioGenerationsUseCaseRequest): Flow<List<GalbeRioGenerationsUseCaseResult>> {
        return channelFlow {
            logger.log(LogEvent.LogMessage("Fetching generations: Auto Refreshing"))

            // Polls the remote state of every generation that has no result yet
            launch {
                // The loop runs at most maxCount passes, then stops for good. With maxCount 10 and
                // intervalMillis 3000 it makes ten passes, with three seconds of waiting after
                // each one, plus the time the fetches take.
                repeat(config.pollingConfig.repeatCount) {

                    //get current values from local
                    val fetchedGenerations = generationLocalDataSource.dao.getAll()

                    logger.log(LogEvent.LogMessage("Fetched current generations from local : ${fetchedGenerations.size}"))


                    // A null galbeRioGenerationContext marks a generation as pending. After a
                    // success stores a context, the following passes leave that generation out.
                    val notReady = fetchedGenerations.filter { it.galbeRioGenerationContext == null }
                    for (fetchedGeneration in notReady) {
                        logger.log(LogEvent.LogMessage("Will fetch from remote data source to check generation state"))
                        // The loop checks for cancellation before each network call, so a
                        // cancelled collector stops further fetches in the middle of a pass.
                        if (isActive) {
                            val onlineFetchResult = stateFetchRepository.fetchState(
                                StateFetchRepositoryRequest(
                                    request.appID,
                                    request.appPlatform,
                                    request.operationType,
                                    fetchedGeneration.correlationID,
                                    request.stateName,
                                    ResultListResponse::class.java,
                                    sourceSelection = SourceSelection.ApiSelection(0L, 1)
                                )
                            )

                            // On an error the result is only logged. The entity keeps its null
                            // context, so the next pass fetches it again.
                            when (onlineFetchResult) {
                                is FetchResult.FetchError -> {
                                    logger.log(
                                        LogEvent.LogMessage(
                                            "Failed while fetching cosplay generations from remote " +
                                                    onlineFetchResult.error.message
                                        )
                                    )
                                }

                                is FetchResult.FetchSuccess -> {
                                    logger.log(
                                        LogEvent.LogMessage(
                                            "Fetched Successfully! Will be persist into database. " +
                                                    onlineFetchResult.data?.correlationId
                                        )
                                    )

                                    // This success event is reported once for each generation that
                                    // resolves.
                                    AiFilterCommonAnalyticEvents.reportCreationFinished(
                                        AiFilterCommonAnalyticEvents.EventResultType.SUCCESS,
                                        request.operationType
                                    )

                                    // If the data is null, the stored context holds a null
                                    // resultList. The context itself is still non-null, so the
                                    // generation is never polled again.
                                    val result = onlineFetchResult.context as ResultListResponse?

                                    generationLocalDataSource.dao.insert(
                                        GalbeRioGenerationEntity(
                                            correlationID = fetchedGeneration.correlationID,
                                            createdAt = fetchedGeneration.createdAt,
                                            galbeRioGenerationContext = ContentListResponse(
                                                resultList = result?.resultList?.filterNotNull()?.map {
                                                    // Null result items are dropped, but null image
                                                    // entries are kept, and each one maps to an item
                                                    // with null dimensions and a null URL.
                                                    ContentListResponse.ContentItem(
                                                        promptId = it.promptId,
                                                        collectionId = it.collectionId,
                                                        dimensions = it.dimensions,
                                                        images = it.images?.map { image ->
                                                            ContentListResponse.ContentItem.ContentImageItem(
                                                                dimensions = image?.dimensions,
                                                                imageUrl = image?.imageUrl
                                                            )
                                                        },
                                                        imageUrls = it.imageUrls
                                                    )
                                                }
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // The delay runs after the last pass as well, which only lengthens the child
                    // coroutine.
                    delay(config.pollingConfig.repeatIntervalInMillis)
                }

            }

            // The polling coroutine was started with launch, so this collection runs alongside it.
            // Each insert made above produces a new list here.
            generationLocalDataSource.dao.observeAll().map { remoteModels ->
                remoteModels.map { entity ->
                    GalbeRioGenerationsUseCaseResult(entity)
                }
            }.collectLatest {
                logger.log(LogEvent.LogMessage("Emitting updated cosplay generation items ${it.size}"))
                // send suspends until the downstream takes the list. If a newer list arrives while
                // it waits, collectLatest cancels this send and sends the newer one.
                send(it)
            }
        }
    }
}
