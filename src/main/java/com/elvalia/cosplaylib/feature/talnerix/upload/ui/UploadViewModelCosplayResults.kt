/*
 * Finds the cosplay generation whose correlation ID matches the request. Once its result list
 * exists, the stored result is marked successful and model.pendingResultFlow is set to Success for
 * that ID. Non-matching or unfinished generations change nothing, so repeated polling can call
 * this safely until the result appears.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import com.elvalia.cosplaylib.core.base.network.NetworkResponse
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import app.generation.GenerationHolder

internal suspend fun applyCosplayResults(
    model: UploadViewModel,
    list: List<GenerationHolder>,
    correlationId: String
) {
    // Every matching holder is handled, not just the first. A duplicate finds isSuccessful already
    // true, so it only posts Success again.
    list
        .forEachIndexed { _, generationHolder ->
            val generation = generationHolder.generation

            if (generation.correlationID == correlationId) {
                val resultList = generation.cosplayGenerationContext?.resultList

                // Readiness only checks for a non-null list. An empty resultList still counts as
                // ready.
                val ready = resultList != null

                if (ready) {
                    val existing: CosplayResultEntity? =
                        model.sharedPrefs.getResult(generation.correlationID)
                    // The stored entry is written only when the flag flips from false to true. If
                    // no entry is stored, Success is still posted.
                    if (existing != null && !existing.isSuccessful) {
                        existing.isSuccessful = true
                        model.sharedPrefs.updateResult(existing)
                    }

                    model.pendingResultFlow.value = NetworkResponse.Success(correlationId)
                }
            }
        }
}
