/*
 * Maps each GenerateWellaRiaState to the matching WellaRiaResult and emits it downstream, passing the
 * error, correlation id and upload counts through unchanged.
 */
package com.elvalia.aifilterslib.operations.wellaria.controller

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaState
import kotlinx.coroutines.flow.FlowCollector
import wellaria.WellaRiaResult

class GenerateMapCollector<T>(val downstream: FlowCollector<WellaRiaResult>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as GenerateWellaRiaState
        // This is an expression with no else, so a new GenerateWellaRiaState case will not compile
        // until it is mapped here; Idle is matched by equality, not by type.
        val transformedValue: WellaRiaResult = when (value) {
            is GenerateWellaRiaState.Failed -> WellaRiaResult.Failed(value.error)
            GenerateWellaRiaState.Idle -> WellaRiaResult.Idle
            is GenerateWellaRiaState.Success -> WellaRiaResult.Success(value.correlationID)
            is GenerateWellaRiaState.Uploading -> WellaRiaResult.Uploading(
                value.uploadedImageCount,
                value.totalImageCount
            )
        }
        downstream.emit(transformedValue)
    }
}
