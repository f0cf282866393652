/*
 * Turns the generations flow of item lists into a flow of GenerationHolder lists, applying
 * GetGenerationsFlowCollector on every collection.
 */
package com.elvalia.aifilterslib.operations.zalrerio.controller

import garrivex.GenerationHolder
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generations.ZalreRioGenerationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetGenerationsFlow(
    private val upstream: Flow<List<ZalreRioGenerationItem>>
) :
    Flow<List<GenerationHolder>> {

    override suspend fun collect(collector: FlowCollector<List<GenerationHolder>>) {
        upstream.collect(GetGenerationsFlowCollector(downstream = collector))
    }
}
