/*
 * Maps internal generation results to GenerateState values as a cold flow: each collect collects
 * the upstream again and emits one state per result, in order.
 */
package com.elvalia.aifilterslib.operations.flux.controller

import com.elvalia.aifilterslib.operations.flux.usecase.generate.GenerateFluxResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import flux.result.GenerateState

internal class GenerateFluxFlow(
    private val upstream: Flow<GenerateFluxResult>
) : Flow<GenerateState> {
    override suspend fun collect(collector: FlowCollector<GenerateState>) {
        upstream.collect { value ->
            val state: GenerateState = when (value) {
                is GenerateFluxResult.Failed -> GenerateState.Failed(value.error)
                // The when is an expression with no else branch, so a new result type without a
                // branch here fails to compile.
                GenerateFluxResult.Idle -> GenerateState.Idle
                is GenerateFluxResult.Success -> GenerateState.Success(value.correlationID)
                is GenerateFluxResult.Uploading -> GenerateState.Uploading(
                    value.uploadedImageCount,
                    value.totalImageCount
                )
            }
            collector.emit(state)
        }
    }
}
