/*
 * Converts each GenerateUseCaseState to the matching GenerateCosplayState and forwards it
 * downstream, one value at a time. The fields are copied unchanged.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import app.generation.GenerateCosplayState

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateUseCaseState

import kotlinx.coroutines.flow.FlowCollector

/**
 * T is unconstrained, but emit casts every value to GenerateUseCaseState, so any other value type
 * throws ClassCastException.
 */
class CosplayControllerCheckUserTokenMapCollector<T>(
    private val upstream: FlowCollector<GenerateCosplayState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The when is an expression with no else, so these four branches are all the use case
        // states. Adding a state upstream makes this fail to compile until it is mapped here.
        val state = when (val useCaseState = value as GenerateUseCaseState) {
            is GenerateUseCaseState.Failed -> {
                GenerateCosplayState.Failed(
                    error = useCaseState.error
                )
            }
            GenerateUseCaseState.Idle -> {
                GenerateCosplayState.Idle
            }
            is GenerateUseCaseState.Success -> {
                GenerateCosplayState.Success(
                    correlationID = useCaseState.correlationID
                )
            }
            is GenerateUseCaseState.Uploading -> {
                // For example, Uploading with uploadedImageCount 2 and totalImageCount 5 becomes
                // Uploading(2, 5).
                GenerateCosplayState.Uploading(
                    uploadedImageCount = useCaseState.uploadedImageCount,
                    totalImageCount = useCaseState.totalImageCount
                )
            }
        }
        // Emitted only after conversion; a failed cast never reaches downstream.
        upstream.emit(state)
    }
}
