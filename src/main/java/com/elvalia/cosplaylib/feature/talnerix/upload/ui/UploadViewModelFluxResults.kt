/*
 * Handles flux generations the same way, reading readiness from fluxGenerationContext. A matching
 * generation with a result list sets its stored cosplay result to successful and posts Success for
 * the correlation ID. Generations without a result list are skipped.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import flux.result.GenerationHolder

internal suspend fun applyFluxResults(
    model: UploadViewModel,
    list: List<GenerationHolder>,
    correlationId: String
) {
    list.forEachIndexed { _, generationHolder ->
        val generation = generationHolder.generation

        if (generation.correlationID == correlationId) {
            val resultList = generation.fluxGenerationContext?.resultList
            // Ready only means the list is non-null. An empty list still passes.
            val ready = resultList != null

            if (ready) {
                val existing = model.sharedPrefs.getResult(generation.correlationID)
                if (existing != null && !existing.isSuccessful) {
                    existing.isSuccessful = true
                    model.sharedPrefs.updateResult(existing)
                }

                model.pendingResultFlow.value = NetworkResponse.Success(correlationId)
            }
        }
    }
}
