/*
 * Finds history entries whose correlation id matches the target, rechecks their process status and
 * shows the result on the main thread. Image results are searched first and video results second.
 * Each list is read only once from its flow.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.checkTargetCorId(targetCorId: String) {
    val list = viewModel.getList().firstOrNull()

    // The image list is scanned from its end, and firstOrNull stops after one match, but a match
    // here never skips the video search.
    list?.reversed()?.firstOrNull { entity ->
        if (entity.correlation_id == targetCorId) {
            val resultData = viewModel.checkProcessUseCase.getResultUiData(
                uploadBaseArg = entity.uploadArgument,
                correlationId = entity.correlation_id ?: "",
            )

            // The result is shown on the main thread because showing it touches views.
            withContext(Dispatchers.Main) {
                navigateToCosplayResult(entity, resultData)
            }

            true
        } else {
            false
        }
    }

    val videoList = viewModel.getVideoList().firstOrNull()

    // The video list is scanned in its stored order.
    videoList?.firstOrNull { entity ->
        if (entity.correlation_id == targetCorId) {
            val resultData = viewModel.checkProcessUseCase.getResultUiData(
                uploadBaseArg = entity.uploadArgument,
                correlationId = entity.correlation_id ?: "",
            )

            withContext(Dispatchers.Main) {
                showVideoResult(entity, resultData)
            }

            true
        } else {
            false
        }
    }
}
