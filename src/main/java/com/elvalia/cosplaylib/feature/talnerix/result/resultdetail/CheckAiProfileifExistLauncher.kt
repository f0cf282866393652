/*
 * Finds a stored result whose process still returns data, and passes it on to the success handler,
 * or calls the fallback when no result qualifies. Reading storage and checking each process happen
 * on the IO dispatcher. Only after that search finishes does control move to the main dispatcher,
 * where exactly one of the two handlers receives the fragment and the constructor arguments.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import app.cosplay.model.CosplayGenerationEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity

/**
 * Looks for a stored result whose process still returns data and continues with it,
 * or with the fallback when none is found.
 */
class CheckAiProfileifExistLauncher(
    private val fragment: ResultDetailFragmentAll,
    private val path: String,
    private val collection: String,
    private val usageState: String,
    private val flowId: String
) {
    suspend fun run() {
        // Only the first emission of the results flow is read, so later changes to storage do not
        // affect this run.
        val existingProfile = withContext(Dispatchers.IO) {
            val results = fragment.viewModel.storage.getAllResults().firstOrNull()
            // Results are checked from last to first, and the search stops at the first match. If
            // the list has three entries and the last one fails while the middle one succeeds, the
            // middle one is returned and the first is never checked. A null or empty list gives
            // null.
            results?.reversed()?.firstNotNullOfOrNull { result ->
                // Only recent, successful avatar results are checked
                val isRecent = result.isSuccessful && run {
                    val currentTime = System.currentTimeMillis()
                    val generationTime = result.startTime
                    generationTime != null &&
                        TimeUnit.MILLISECONDS.toDays(currentTime - generationTime) < 14
                } && result.uploadArgument.path == "aiAvatar"
                if (!isRecent) return@firstNotNullOfOrNull null
                val generationEntity = fragment.viewModel.checkProcessUseCase.checkProcess(
                    result.uploadArgument,
                    result.correlation_id ?: ""
                )
                // Any response that is not a SuccessResponse, or one whose data is null, counts as
                // no match.
                if ((generationEntity as? CosplayGenerationEntity)?.modelId != null) result else null
            }
        }
        // Both handlers receive the fragment, so they are called on the main dispatcher.
        withContext(Dispatchers.Main) {
            if (existingProfile != null) {
                checkAiProfileifExistSuccess(
                    fragment,
                    path,
                    collection,
                    existingProfile,
                    usageState,
                    flowId
                )
            } else {
                checkAiProfileifExistFallback(
                    fragment,
                    path,
                    collection,
                    usageState,
                    flowId
                )
            }
        }
    }
}

/** A recent profile exists: the sheet offers it or a new one. */
internal suspend fun checkAiProfileifExistSuccess(
    fragment: ResultDetailFragmentAll, path: String, collection: String, profile: CosplayResultEntity, usageState: String, flowId: String
) = fragment.showAiProfileSelector(path, collection, profile, usageState, flowId)

/** No profile to reuse: the avatar flow starts with the picked collection. */
internal fun checkAiProfileifExistFallback(fragment: ResultDetailFragmentAll, path: String, collection: String, usageState: String, flowId: String) =
    fragment.openAiAvatar(path, collection, usageState, flowId)

internal suspend fun ResultDetailFragmentAll.checkAiProfileifExist(path: String, collection: String, usageState: String, flowId: String) =
    CheckAiProfileifExistLauncher(this, path, collection, usageState, flowId).run()
