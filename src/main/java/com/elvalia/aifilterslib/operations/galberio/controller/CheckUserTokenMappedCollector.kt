/*
 * Converts each generate use case result into the matching public result and forwards it at once,
 * giving one item out for each item in, in upstream order.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateUseCaseResult
import kotlinx.coroutines.flow.FlowCollector
import app.selvadex.GenerateGalbeRioResult

class CheckUserTokenMappedCollector(
    private val downstream: FlowCollector<GenerateGalbeRioResult>,
) : FlowCollector<GenerateUseCaseResult> {

    override suspend fun emit(value: GenerateUseCaseResult) {
        val result = value.run {
            // Used as an expression, this when must cover every result type, so a new use case
            // result fails to compile until it is mapped here; the error, correlation id and image
            // counts pass through unchanged.
            when (this) {
                is GenerateUseCaseResult.Failed -> GenerateGalbeRioResult.Failed(
                    error = error,
                )

                GenerateUseCaseResult.Idle -> GenerateGalbeRioResult.Idle
                is GenerateUseCaseResult.Success -> GenerateGalbeRioResult.Success(
                    correlationID = correlationId,
                )

                is GenerateUseCaseResult.Uploading -> GenerateGalbeRioResult.Uploading(
                    uploadedImageCount = uploadedImageCount,
                    totalImageCount = totalImageCount,
                )
            }
        }
        downstream.emit(result)
    }
}
