/*
 * Wraps the generate state flow so that each collection feeds it through GenerateFlowCollector,
 * which yields ZalreRioResult values instead of internal states.
 */
package com.elvalia.aifilterslib.operations.zalrerio.controller

import garrivex.ZalreRioResult
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.GenerateZalreRioState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GenerateFlow(
    private val upstream: Flow<GenerateZalreRioState>
) :
    Flow<ZalreRioResult> {

    override suspend fun collect(collector: FlowCollector<ZalreRioResult>) {
        upstream.collect(GenerateFlowCollector(downstream = collector))
    }
}
