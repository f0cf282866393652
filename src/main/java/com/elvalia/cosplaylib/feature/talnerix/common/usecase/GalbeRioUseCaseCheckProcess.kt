/*
 * Reconciles the locally stored generation history with the server's list of generations for one
 * upload, and turns a single server generation into display data. The upload's path picks one of
 * five feature flows: avatar, flux, AI mix, AI mix video, or face swap as the default.
 * checkResults collects the server's generation list, marks stored entries as successful once
 * results exist, and handles results still missing after more than two whole hours. For flux it
 * clears the upload flag; for the other features it deletes the stored entry and the controller's
 * history entry. getGenerationResult and getResultUiData fetch one generation by correlation id
 * through the same per-path controllers. Both return null when anything throws.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.content.Context
import app.wellaria.WellaRiaGenerationsRequest
import app.analytics.AnalyticsTracker
import app.cosplay.store.CosplayResultStore
import app.galberio.GalbeRioGenerationsRequest
import flux.FluxGenerationsRequest
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentImageItem
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData
import cosplay.CosplayGenerationsRequest
import zalrerio.ZalreRioGenerationsRequest
import kotlinx.coroutines.flow.collectLatest

/**
 * Shares the process-wide AnalyticsTracker and CosplayResultStore singletons with other callers,
 * so any change made here is visible to them.
 */
class GalbeRioUseCaseCheckProcess(private val context: Context) {

    /**
     * Provides the server generation flows and, through aiFilterOperations, the per-feature
     * controllers whose history stores and getGeneration calls are used below.
     */
    private val generationRepository: AiGenerationsUseCase

    /**
     * Only the campaignId and installReferrer of this tracker are touched; checkResults overwrites
     * them and later puts them back.
     */
    private val preferenceStore: AnalyticsTracker

    /**
     * Local history of generations keyed by correlation id; image results and video results are
     * kept in separate collections.
     */
    private val resultStore: CosplayResultStore

    /**
     * Creates each singleton only if none exists yet, so the first instance created anywhere is
     * the one reused later.
     */
    init {
        if (AnalyticsTracker.instance == null) {
            AnalyticsTracker.instance = AnalyticsTracker(context)
        }
        preferenceStore = AnalyticsTracker.instance!!
        if (CosplayResultStore.instance == null) {
            // Built from the application context rather than the given context, while the tracker
            // above gets the context passed in.
            CosplayResultStore.instance = CosplayResultStore(context.applicationContext)
        }
        resultStore = CosplayResultStore.instance!!
        // Created after both singletons are assigned; each instance of this class gets its own
        // generation use case.
        generationRepository = AiGenerationsUseCase(context)
    }

    /**
     * Checks the user's previous generations. When we get the results, it updates the result store.
     */
    suspend fun checkResults(uploadBaseArg: UploadBaseArg) {
        // Point the tracker at this upload while checking; the previous values are restored afterwards.
        val prevInstallReferrer = preferenceStore.installReferrer
        val prevCampaignId = preferenceStore.campaignId
        // From here until the check finishes, the shared tracker carries this upload's
        // collectionId and path.
        preferenceStore.campaignId = uploadBaseArg.collectionId
        preferenceStore.installReferrer = uploadBaseArg.path
        try {
        // An exact, case-sensitive match on the path string; any path not listed, including face
        // swap, takes the else branch.
        when (uploadBaseArg.path) {
            "aiAvatar" -> {
                // collectLatest cancels a block that is still running when the flow emits a newer
                // list, so only the newest list is guaranteed to be fully processed.
                generationRepository.getCosplayGenerations(
                    AiGenerationsUseCase.ParamCosplay(
                        generationCosplayRequest = CosplayGenerationsRequest(
                            uploadBaseArg.invoiceToken
                        )
                    )
                ).collectLatest generations@{ generations ->
                    val cosplayGenerationsHistory = resultStore.getResults()
                    // The history is read once per emitted list, so every entry updated in this
                    // loop comes from the same snapshot.
                    generations.forEach { generationHolder ->
                        val isGenerationResultSuccess = generationHolder.generation.cosplayGenerationContext?.resultList != null
                        // A non-null result list counts as success even when it is empty.
                        if (isGenerationResultSuccess) {
                            // A generation with results but no stored entry with the same
                            // correlation id is skipped.
                            val cosplayGenerationResult =
                                cosplayGenerationsHistory.firstOrNull { cosplayGenerationResult ->
                                    cosplayGenerationResult.correlation_id == generationHolder.generation.correlationID
                                }
                            // The store is written only when the flag actually changes from false
                            // to true, so entries already marked successful cause no write.
                            if (cosplayGenerationResult != null && cosplayGenerationResult.isSuccessful.not()) {
                                cosplayGenerationResult.isSuccessful = true
                                resultStore.updateResult(cosplayGenerationResult)
                            }
                        } else if (generationHolder.generation.cosplayGenerationContext?.resultList == null) {
                            val currentTime = System.currentTimeMillis()
                            // getHoursBetween truncates, so a generation created 2 h 59 min ago
                            // gives 2 and is kept, while one created exactly 3 h (10,800,000 ms)
                            // ago gives 3 and is removed.
                            val isGenerationOlder2Hours =
                                getHoursBetween(
                                    generationHolder.generation.createdAt,
                                    currentTime
                                ) > 2
                            if (isGenerationOlder2Hours) {
                                // Deletion is keyed by correlation id; an id with no stored entry
                                // simply reaches the history store delete next.
                                resultStore.deleteResult(generationHolder.generation.correlationID)
                                // The entry is removed from the cosplay controller's history under
                                // type "cosplay" as well as from the result store.
                                generationRepository.aiFilterOperations.getCosplayController().delete(
                                    type = "cosplay",
                                    key = generationHolder.generation.correlationID
                                )
                            }
                        }
                    }
                }
            }

            "flux" -> {
                // The flux flow uses its own request type but reads and writes the same image
                // result store as the avatar branch.
                generationRepository.getFluxGenerations(
                    AiGenerationsUseCase.ParamFlux(
                        generationFluxRequest = FluxGenerationsRequest(
                            uploadBaseArg.invoiceToken
                        )
                    )
                ).collectLatest generations@{ generations ->
                    val cosplayGenerationsHistory = resultStore.getResults()
                    generations.forEach { generationHolder ->
                        val isGenerationSuccess =
                            generationHolder.generation.fluxGenerationContext?.resultList != null
                        // Uses the same rule as the avatar branch: any non-null flux result list
                        // counts as success.
                        if (isGenerationSuccess) {
                            val cosplayGenerationResult =
                                cosplayGenerationsHistory.firstOrNull { cosplayGenerationResult ->
                                    cosplayGenerationResult.correlation_id == generationHolder.generation.correlationID
                                }
                            if (cosplayGenerationResult != null && cosplayGenerationResult.isSuccessful.not()) {
                                cosplayGenerationResult.isSuccessful = true
                                resultStore.updateResult(cosplayGenerationResult)
                            }
                        } else if (generationHolder.generation.fluxGenerationContext?.resultList == null) {
                            val currentTime = System.currentTimeMillis()
                            // Uses the same more-than-two-whole-hours test as the other branches.
                            val isGenerationOlder2Hours =
                                getHoursBetween(
                                    generationHolder.generation.createdAt,
                                    currentTime
                                ) > 2
                            if (isGenerationOlder2Hours) {
                                // Unlike the other branches, a stale flux generation is not
                                // deleted; its stored entry is looked up by id, and the lookup may
                                // return null.
                                val cosplayGenerationResult =
                                    resultStore.getResult(generationHolder.generation.correlationID)
                                // Only an entry that failed but is still flagged as uploaded
                                // changes, so a missing, successful or already-cleared entry is
                                // left alone.
                                if (cosplayGenerationResult != null &&
                                    !cosplayGenerationResult.isSuccessful &&
                                    cosplayGenerationResult.isUploaded
                                ) {
                                    // Clearing isUploaded is the only change here; the history
                                    // store entry stays in place.
                                    cosplayGenerationResult.isUploaded = false
                                    resultStore.updateResult(cosplayGenerationResult)
                                }
                            }
                        }
                    }
                }
            }

            "wellaRia" -> {
                // This AI mix branch deletes stale entries like the avatar branch does, but uses
                // the wellaRia controller and its request type.
                generationRepository.getWellaRiaGenerations(
                    AiGenerationsUseCase.ParamWellaRia(
                        generationWellaRiaRequest = WellaRiaGenerationsRequest(
                            uploadBaseArg.invoiceToken
                        )
                    )
                ).collectLatest generations@{ generations ->
                    generations.forEach { generationHolder ->
                        val cosplayGenerationsHistory = resultStore.getResults()
                        // In this branch the history is re-read from the store for every
                        // generation rather than once per list, so each lookup sees writes from
                        // earlier iterations.
                        val isGenerationSuccess = generationHolder.generation.wellaRiaGenerationContext?.resultList != null
                        if (isGenerationSuccess) {
                            val cosplayGenerationResult =
                                cosplayGenerationsHistory.firstOrNull { cosplayGenerationResult ->
                                    cosplayGenerationResult.correlation_id == generationHolder.generation.correlationID
                                }
                            if (cosplayGenerationResult != null && cosplayGenerationResult.isSuccessful.not()) {
                                cosplayGenerationResult.isSuccessful = true
                                resultStore.updateResult(cosplayGenerationResult)
                            }
                        } else if (generationHolder.generation.wellaRiaGenerationContext?.resultList == null) {
                            val currentTime = System.currentTimeMillis()
                            val isGenerationOlder2Hours =
                                getHoursBetween(
                                    generationHolder.generation.createdAt,
                                    currentTime
                                ) > 2
                            if (isGenerationOlder2Hours) {
                                resultStore.deleteResult(generationHolder.generation.correlationID)
                                // The history entry is removed under type "ai-mix", matching the
                                // controller it came from.
                                generationRepository.aiFilterOperations.getWellaRiaController().delete(
                                    type = "ai-mix",
                                    key = generationHolder.generation.correlationID
                                )
                            }
                        }
                    }
                }
            }

            "zalreRio" -> {
                // The video branch works on the separate video result collection and reads the id
                // from correlationId, not correlationID.
                generationRepository.getZalreRioGenerations(
                    AiGenerationsUseCase.ParamZalreRio(
                        generationZalreRioRequest = ZalreRioGenerationsRequest(
                            uploadBaseArg.invoiceToken
                        )
                    )
                ).collectLatest generations@{ generations ->
                    val cosplayGenerationsHistory = resultStore.getVideoResults()
                    // Video entries are looked up in getVideoResults; a video generation without
                    // a stored video result with the same id is skipped.
                    generations.forEach { generationHolder ->
                        val isGenerationSuccess =
                            generationHolder.generation.generationContext?.content != null
                        // Success here means the generation context has non-null content, not a
                        // result list.
                        if (isGenerationSuccess) {
                            val cosplayGenerationResult =
                                cosplayGenerationsHistory.firstOrNull { cosplayGenerationResult ->
                                    cosplayGenerationResult.correlation_id == generationHolder.generation.correlationID
                                }
                            if (cosplayGenerationResult != null && cosplayGenerationResult.isSuccessful.not()) {
                                cosplayGenerationResult.isSuccessful = true
                                // Writes go through updateVideoResult, keeping them in the video
                                // collection.
                                resultStore.updateVideoResult(cosplayGenerationResult)
                            }
                        } else if (generationHolder.generation.generationContext?.content == null) {
                            val currentTime = System.currentTimeMillis()
                            val isGenerationOlder2Hours =
                                getHoursBetween(
                                    generationHolder.generation.createdAt,
                                    currentTime
                                ) > 2
                            if (isGenerationOlder2Hours) {
                                // The stale video entry is deleted from the video results and then
                                // from the AI mix video history under type "ai-mix-video".
                                resultStore.deleteVideoResult(generationHolder.generation.correlationID)
                                generationRepository.aiFilterOperations.getZalreRioController().delete(
                                    type = "ai-mix-video",
                                    key = generationHolder.generation.correlationID
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                // The default branch treats the upload as a face swap and, like the AI mix branch,
                // re-reads the history for each generation.
                generationRepository.getGalbeRioGenerations(
                    AiGenerationsUseCase.ParamGalbeRio(
                        generationGalbeRioRequest = GalbeRioGenerationsRequest(
                            uploadBaseArg.invoiceToken
                        )
                    )
                ).collectLatest generations@{ generations ->
                    generations.forEach { generationHolder ->
                        val cosplayGenerationsHistory = resultStore.getResults()
                        // A non-null face swap result list marks the generation as successful.
                        val isGenerationSuccess =
                            generationHolder.generation.galbeRioGenerationContext?.resultList != null
                        if (isGenerationSuccess) {
                            val cosplayGenerationResult =
                                cosplayGenerationsHistory.firstOrNull { cosplayGenerationResult ->
                                    cosplayGenerationResult.correlation_id == generationHolder.generation.correlationID
                                }
                            if (cosplayGenerationResult != null && cosplayGenerationResult.isSuccessful.not()) {
                                cosplayGenerationResult.isSuccessful = true
                                resultStore.updateResult(cosplayGenerationResult)
                            }
                        } else if (generationHolder.generation.galbeRioGenerationContext?.resultList == null) {
                            val currentTime = System.currentTimeMillis()
                            val isGenerationOlder2Hours =
                                getHoursBetween(
                                    generationHolder.generation.createdAt,
                                    currentTime
                                ) > 2
                            if (isGenerationOlder2Hours) {
                                resultStore.deleteResult(generationHolder.generation.correlationID)
                                // The stale entry is removed from the face swap history under type
                                // "face-swap-image".
                                generationRepository.aiFilterOperations.getGalbeRioController().delete(
                                    type = "face-swap-image",
                                    key = generationHolder.generation.correlationID
                                )
                            }
                        }
                    }
                }
            }
        }
        } finally {

        // The previous campaign id is restored only if the tracker still holds this upload's
        // value, so a newer value written by someone else in the meantime is kept. This runs
        // whether the collection above returns normally, throws or is cancelled.
        if (preferenceStore.campaignId == uploadBaseArg.collectionId) {
            preferenceStore.campaignId = prevCampaignId
        }

        // The referrer is restored under the same condition, checked on its own, so one field can
        // be restored while the other is kept.
        if (preferenceStore.installReferrer == uploadBaseArg.path) {
            preferenceStore.installReferrer = prevInstallReferrer
        }
        }
    }

    // Whole hours elapsed between two epoch-millisecond timestamps.
    private fun getHoursBetween(aDate: Long, bDate: Long): Long {
        // The Long difference is divided by 3,600,000 and truncated toward zero, so 7,199,999 ms
        // gives 1. A createdAt later than the current time gives zero or a negative number, so
        // that generation is never treated as stale.
        return (bDate - aDate) / (1000 * 60 * 60)
    }

    /** The result screens' name for getGenerationResult. */
    suspend fun checkProcess(uploadBaseArg: UploadBaseArg, correlationId: String) =
        getGenerationResult(uploadBaseArg, correlationId)

    /**
     * Returns Any? because each path's controller returns its own generation type; callers must
     * cast based on the same path.
     */
    suspend fun getGenerationResult(
        uploadBaseArg: UploadBaseArg,
        correlationId: String
    ): Any? {
        try {
            // The path-to-controller mapping matches checkResults, with face swap as the default
            // for unknown paths.
            return when (uploadBaseArg.path) {
                "aiAvatar" -> {
                    generationRepository.aiFilterOperations.getCosplayController()
                        .getGeneration(correlationId).generation
                }

                "flux" -> {
                    generationRepository.aiFilterOperations.getFluxController()
                        .getGeneration(correlationId).generation
                }

                "wellaRia" -> {
                    generationRepository.aiFilterOperations.getWellaRiaController()
                        .getGeneration(correlationId).generation
                }

                "zalreRio" -> {
                    generationRepository.aiFilterOperations.getZalreRioController()
                        .getGeneration(correlationId).generation
                }

                else -> {
                    generationRepository.aiFilterOperations.getGalbeRioController()
                        .getGeneration(correlationId).generation
                }
            }
        } catch (e: Exception) {
            // Any exception from the lookup, whatever the path, becomes null, so null does not
            // tell the caller which step failed.
            return null
        }
    }

    /**
     * Turns one generation into ResultData for display, using the same path dispatch as
     * getGenerationResult.
     */
    suspend fun getResultUiData(
        uploadBaseArg: UploadBaseArg,
        correlationId: String
    ): ResultData? {
        try {
            // Each branch yields a list of ContentItem, or null when the generation has no context
            // or no results.
            val resultList = when (uploadBaseArg.path) {
                "aiAvatar" -> {
                    val generation =
                        generationRepository.aiFilterOperations.getCosplayController()
                            .getGeneration(correlationId).generation
                    // Null entries in the server list are not dropped; each one becomes a Cosplay
                    // item with every field null. Each image is reduced to its dimensions and URL.
                    generation.cosplayGenerationContext?.resultList?.map {
                        ContentItem.Cosplay(
                            prompt_id = it?.promptId,
                            collection_id = it?.collectionId,
                            dimensions = it?.dimensions,
                            image_urls = it?.imageUrls,
                            images = it?.images?.map { image ->
                                ContentImageItem(image?.dimensions, image?.imageUrl)
                            }
                        )
                    }
                }

                "flux" -> {
                    val generation =
                        generationRepository.aiFilterOperations.getFluxController()
                            .getGeneration(correlationId).generation
                    generation.fluxGenerationContext?.resultList?.map {
                        ContentItem.Cosplay(
                            prompt_id = it?.promptId,
                            collection_id = it?.collectionId,
                            dimensions = it?.dimensions,
                            image_urls = it?.imageUrls,
                            images = it?.images?.map { image ->
                                ContentImageItem(image?.dimensions, image?.imageUrl)
                            }
                        )
                    }
                }

                "wellaRia" -> {
                    val generation =
                        generationRepository.aiFilterOperations.getWellaRiaController()
                            .getGeneration(correlationId).generation
                    generation.wellaRiaGenerationContext?.resultList?.map {
                        ContentItem.Cosplay(
                            prompt_id = it?.promptId,
                            collection_id = it?.collectionId,
                            dimensions = it?.dimensions,
                            image_urls = it?.imageUrls,
                            images = it?.images?.map { image ->
                                ContentImageItem(image?.dimensions, image?.imageUrl)
                            }
                        )
                    }
                }

                "zalreRio" -> {
                    val generation =
                        generationRepository.aiFilterOperations.getZalreRioController()
                            .getGeneration(correlationId).generation
                    // Video content maps to CosplayVideo items, which carry dimensions, video id
                    // and URL but no prompt or collection.
                    generation.generationContext?.content?.map {
                        ContentItem.CosplayVideo(
                            dimensions = it?.dimensions,
                            videoId = it?.videoId,
                            videoUrl = it?.videoUrl
                        )
                    }
                }

                else -> {
                    val generation =
                        generationRepository.aiFilterOperations.getGalbeRioController()
                            .getGeneration(correlationId).generation
                    generation.galbeRioGenerationContext?.resultList?.map {
                        ContentItem.Cosplay(
                            prompt_id = it?.promptId,
                            collection_id = it?.collectionId,
                            dimensions = it?.dimensions,
                            image_urls = it?.imageUrls,
                            images = it?.images?.map { image ->
                                ContentImageItem(image?.dimensions, image?.imageUrl)
                            }
                        )
                    }
                }
            }
            // A generation without results still produces a ResultData whose resultList is null;
            // only a thrown exception makes the method return null.
            return ResultData(content = resultList)
        } catch (e: Exception) {
            // Fetch and mapping errors are both reported as null, in the same way as in
            // getGenerationResult.
            return null
        }
    }
}
