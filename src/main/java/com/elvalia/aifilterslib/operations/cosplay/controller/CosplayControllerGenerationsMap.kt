/*
 * Exposes a flow of generation item lists as a flow of GenerationHolder lists. Each collect
 * re-collects upstream through the paired collector, which converts every list.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import app.generation.GenerationHolder

import com.elvalia.aifilterslib.operations.cosplay.usecase.generations.GenerationItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CosplayControllerGenerationsMap(
    private val upstream: Flow<List<GenerationItem>>
) : Flow<List<GenerationHolder>> {
    override suspend fun collect(collector: FlowCollector<List<GenerationHolder>>) {
        // Every upstream list produces exactly one downstream list, in the same order.
        upstream.collect(CosplayControllerGenerationsMapCollector(collector))
    }
}
