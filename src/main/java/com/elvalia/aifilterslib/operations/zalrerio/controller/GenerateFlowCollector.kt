/*
 * Converts generate states to public results one for one, in the collecting coroutine, using the
 * same mapping as the token-check collector.
 */
package com.elvalia.aifilterslib.operations.zalrerio.controller

import garrivex.ZalreRioResult
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.GenerateZalreRioState
import kotlinx.coroutines.flow.FlowCollector

internal class GenerateFlowCollector(
    private val downstream: FlowCollector<ZalreRioResult>
) : FlowCollector<GenerateZalreRioState> {

    override suspend fun emit(value: GenerateZalreRioState) {
        // Exhaustive over the four state types. Failed keeps its error as progressError, and
        // Success keeps its correlationId.
        val mappedResult = when (value) {
            is GenerateZalreRioState.Failed -> ZalreRioResult.Failed(
                value.error
            )

            GenerateZalreRioState.Idle -> ZalreRioResult.Idle
            is GenerateZalreRioState.Success -> ZalreRioResult.Success(
                value.correlationId
            )

            is GenerateZalreRioState.Uploading -> ZalreRioResult.Uploading(
                uploadedImageCount = value.uploadedImageCount,
                totalImageCount = value.totalImageCount
            )
        }
        // Emitting suspends until the downstream collector returns, which holds back upstream.
        downstream.emit(mappedResult)
    }
}
