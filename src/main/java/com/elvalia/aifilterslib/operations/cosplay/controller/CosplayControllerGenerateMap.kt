/*
 * Wraps a generate use case state flow so that collecting it yields public cosplay states. Each
 * collect subscribes to upstream again, and the paired collector converts each value.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import app.generation.GenerateCosplayState

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateUseCaseState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CosplayControllerGenerateMap(
    private val upstream: Flow<GenerateUseCaseState>
) : Flow<GenerateCosplayState> {
    override suspend fun collect(collector: FlowCollector<GenerateCosplayState>) {
        // Collection is lazy and sequential: each value is converted and emitted before upstream
        // continues.
        upstream.collect(CosplayControllerGenerateMapCollector(collector))
    }
}
