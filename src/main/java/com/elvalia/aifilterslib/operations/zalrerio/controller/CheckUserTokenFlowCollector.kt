/*
 * Maps each GenerateZalreRioState to the matching ZalreRioResult and passes it on, one value
 * for each value, with no buffering or filtering.
 */
package com.elvalia.aifilterslib.operations.zalrerio.controller

import garrivex.ZalreRioResult
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.GenerateZalreRioState
import kotlinx.coroutines.flow.FlowCollector

internal class CheckUserTokenFlowCollector(
    private val downstream: FlowCollector<ZalreRioResult>
) :
    FlowCollector<GenerateZalreRioState> {

    override suspend fun emit(value: GenerateZalreRioState) {
        // Because this when is an expression over the state types, it must stay exhaustive, so a
        // new state fails compilation until it is mapped here. For example, Uploading with 2 of 5
        // images becomes Uploading(2, 5).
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
        // Suspends until downstream takes the value, so upstream waits on a slow consumer.
        downstream.emit(mappedResult)
    }
}
