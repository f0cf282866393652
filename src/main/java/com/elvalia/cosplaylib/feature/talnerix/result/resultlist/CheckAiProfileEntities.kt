/*
 * Picks the next screen for the result list: reads the stored results once, looks for one whose
 * process status reports a model id, then on the main dispatcher either opens the profile selector
 * for that result or starts the avatar activity.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import app.cosplay.model.CosplayGenerationEntity as ProcessResult
import java.util.concurrent.TimeUnit

internal suspend fun ResultListFragment.checkAiProfileEntities(
    path: String?,
    collection: String?,
    usage_state: String?,
    flowID: String?
) {
    // Takes only the first emission of the results flow; entities is null if the flow completes
    // without emitting.
    val entities = viewModel.storage.getAllResults().firstOrNull()

    // Walks the list from its last element backward and stops at the first match, so earlier
    // entries are not checked once one matches.
    val entity = entities?.reversed()?.firstOrNull { it: CosplayResultEntity ->

            if (!(it.isSuccessful() && (it.startTime?.let { time ->
                val days = TimeUnit.DAYS.convert(
                    System.currentTimeMillis() - time,
                    TimeUnit.MILLISECONDS
                )
                days < 14
            } ?: false) && it.uploadArgument.path == "aiAvatar")) return@firstOrNull false


        // The lambda returns this last expression, so an entity matches when its status, requested
        // with an empty id if correlation_id is null, is a ProcessResult with a non-null modelId.
        val status = viewModel.checkProcessUseCase.checkProcess(
            it.uploadArgument,
            it.correlation_id ?: ""
        )

        (status as? ProcessResult)?.modelId != null
    }
    if (entity != null) {
        withContext(Dispatchers.Main) {
            openAiProfileSelector(
                path = path,
                collection = collection,
                entity = entity,
                usage_state = usage_state,
                flowID = flowID
            )
        }
    } else {
        withContext(Dispatchers.Main) {
            navigateToAiAvatar(
                path = path,
                collection = collection,
                usage_state = usage_state,
                flowID = flowID
            )
        }
    }
}
