/*
 * Cold flow that turns each upstream list of GenerationItem into a list of GenerationHolder, using
 * a new GetGenerationsMapCollector on every collect.
 */
package com.elvalia.aifilterslib.operations.wellaria.controller

import com.elvalia.aifilterslib.operations.wellaria.usacase.generations.GenerationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import wellaria.GenerationHolder

class GetGenerationsMapFlow(val upstream: Flow<List<GenerationItem>>) :
    Flow<List<GenerationHolder>> {
    override suspend fun collect(collector: FlowCollector<List<GenerationHolder>>) {
        upstream.collect(GetGenerationsMapCollector(collector))
    }
}
