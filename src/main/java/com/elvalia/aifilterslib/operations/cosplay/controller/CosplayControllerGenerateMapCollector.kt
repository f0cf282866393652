/*
 * Turns each use case state into the public state with the same meaning and forwards it. Failed
 * keeps its error, Success keeps its correlation ID, and Uploading keeps both counts.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import app.generation.GenerateCosplayState

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateUseCaseState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Declared generic, yet every value is cast to GenerateUseCaseState, so callers must only feed it
 * that type.
 */
class CosplayControllerGenerateMapCollector<T>(
    private val upstream: FlowCollector<GenerateCosplayState>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Exhaustive without else, so a new use case state will not compile until a branch is
        // added.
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
                // Counts pass through as they are; for example, 0 of 3 stays 0 of 3.
                GenerateCosplayState.Uploading(
                    uploadedImageCount = useCaseState.uploadedImageCount,
                    totalImageCount = useCaseState.totalImageCount
                )
            }
        }
        upstream.emit(state)
    }
}
