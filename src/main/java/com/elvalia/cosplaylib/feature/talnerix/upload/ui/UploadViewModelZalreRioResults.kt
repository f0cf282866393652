/*
 * Handles garrivex video generations, with readiness taken from generationContext.content instead of
 * a result list. It updates the stored video result entity, not the cosplay image result. Success
 * on pendingResultFlow carries the correlation ID, which is the same signal the image handlers
 * send.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import garrivex.GenerationHolder
import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity

internal suspend fun applyZalreRioResults(
    model: UploadViewModel,
    list: List<GenerationHolder>,
    correlationId: String
) {

    // Each matching holder repeats the check and the post. Duplicates are harmless because the
    // flag is already set after the first one.
    list
        .forEachIndexed { _, generationHolder ->
            val generation = generationHolder.generation

            if (generation.correlationID == correlationId) {
                val resultList = generation.generationContext?.content

                // Any non-null content counts as ready, whatever it holds.
                val ready = resultList != null
                if (ready) {
                    val existing: CosplayVideoResultEntity? =
                        model.sharedPrefs.getVideoResult(generation.correlationID)
                    // The video entry is updated only when it is stored and not yet successful.
                    // Otherwise Success is posted without a write.
                    if (existing != null && existing.isSuccessful.not()) {
                        existing.isSuccessful = true
                        model.sharedPrefs.updateVideoResult(existing)
                    }

                    model.pendingResultFlow.value = NetworkResponse.Success(correlationId)
                }
            }
        }
}
