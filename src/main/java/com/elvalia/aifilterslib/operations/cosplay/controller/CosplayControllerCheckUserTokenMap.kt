/*
 * Adapts a flow of generate use case states into the public cosplay state flow. Nothing runs until
 * a collector subscribes. Each collect starts a fresh collection of upstream, with every value
 * converted by the paired collector.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import app.generation.GenerateCosplayState

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateUseCaseState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CosplayControllerCheckUserTokenMap(
    private val upstream: Flow<GenerateUseCaseState>
) : Flow<GenerateCosplayState> {
    override suspend fun collect(collector: FlowCollector<GenerateCosplayState>) {
        // Conversion happens inline on the collecting coroutine, so upstream suspends until
        // downstream has handled each state.
        upstream.collect(CosplayControllerCheckUserTokenMapCollector(collector))
    }
}
