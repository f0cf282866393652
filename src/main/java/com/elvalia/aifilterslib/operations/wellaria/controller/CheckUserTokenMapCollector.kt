/*
 * Converts each GenerateWellaRiaState into the WellaRiaResult case of the same name and forwards it
 * downstream in upstream order.
 */
package com.elvalia.aifilterslib.operations.wellaria.controller

import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.GenerateWellaRiaState
import kotlinx.coroutines.flow.FlowCollector
import wellaria.WellaRiaResult

class CheckUserTokenMapCollector<T>(val downstream: FlowCollector<WellaRiaResult>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T only satisfies the FlowCollector signature. This cast throws ClassCastException for
        // any other value and smart-casts value so the when below can be exhaustive.
        value as GenerateWellaRiaState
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
