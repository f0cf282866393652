/*
 * Models the states a Flux generation reports: idle, uploading with progress counts, success
 * carrying a correlation ID, or failure holding a GenerateFluxError.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate

import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError

sealed class GenerateFluxResult {
    object Idle : GenerateFluxResult()
    /**
     * Progress is a pair of counts, so uploadedImageCount 3 with totalImageCount 10 means three of
     * ten images are done.
     */
    data class Uploading(
        val uploadedImageCount: Int,
        val totalImageCount: Int
    ) : GenerateFluxResult()

    data class Success(
        val correlationID: String
    ) : GenerateFluxResult()

    data class Failed(
        val error: GenerateFluxError
    ) : GenerateFluxResult()
}
