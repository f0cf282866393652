/*
 * Matches face swap generation states against one correlation id and, once that generation carries
 * a result list, settles its saved record and tells the view model the result is ready.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import app.selvadex.GenerationState

// Marks the stored result of a finished generation as successful and publishes its correlation id
internal suspend fun collectGalbeRioGenerations(
    generationList: List<GenerationState>,
    correlationId: String,
    viewModel: UploadViewModel
) {
    generationList.forEach {
        if (it.generation.correlationID == correlationId &&
            it.generation.galbeRioGenerationContext?.resultList != null
        ) {
            val item = viewModel.sharedPrefs.getResult(it.generation.correlationID)
            // A missing record, or one that is already successful, skips the write, but the
            // success signal below is still published.
            if (item?.isSuccessful == false) {
                item.isSuccessful = true
                viewModel.sharedPrefs.updateResult(item)
            }
            viewModel.pendingResultFlow.value = NetworkResponse.Success(correlationId)
        }
    }
}
