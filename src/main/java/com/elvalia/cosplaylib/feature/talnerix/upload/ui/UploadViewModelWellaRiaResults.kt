/*
 * Same flow as the cosplay handler, but for wellaria generations, where readiness comes from
 * wellaRiaGenerationContext. A matching generation with a result list marks its stored cosplay result
 * successful and posts Success with the correlation ID. Anything else leaves state unchanged.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import wellaria.GenerationHolder
import com.elvalia.cosplaylib.core.base.network.NetworkResponse

internal suspend fun applyWellaRiaResults(
    model: UploadViewModel,
    list: List<GenerationHolder>,
    correlationId: String
) {
    list.forEachIndexed { _, generationHolder ->
        val generation = generationHolder.generation

        if (generation.correlationID == correlationId) {
            val resultList = generation.wellaRiaGenerationContext?.resultList
            // A null context or null list means the generation is still pending, so nothing is
            // posted. An empty list counts as ready.
            val ready = resultList != null

            if (ready) {
                val existing = model.sharedPrefs.getResult(generation.correlationID)
                // Writes back only on a false-to-true change. A missing stored entry still lets
                // Success be posted.
                if (existing != null && !existing.isSuccessful) {
                    existing.isSuccessful = true
                    model.sharedPrefs.updateResult(existing)
                }

                model.pendingResultFlow.value = NetworkResponse.Success(correlationId)
            }
        }
    }
}
