/*
 * Translates every generate use case result into its public counterpart and emits it downstream
 * immediately, one output per input, keeping upstream order.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateUseCaseResult
import kotlinx.coroutines.flow.FlowCollector
import app.selvadex.GenerateGalbeRioResult

class GenerateMappedCollector(
    private val downstream: FlowCollector<GenerateGalbeRioResult>,
) : FlowCollector<GenerateUseCaseResult> {

    override suspend fun emit(value: GenerateUseCaseResult) {
        val result = value.run {
            // As an expression this when has to be exhaustive, so adding a result type breaks
            // compilation until a mapping exists here; the error, correlation id and both image
            // counts are copied as they are.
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
