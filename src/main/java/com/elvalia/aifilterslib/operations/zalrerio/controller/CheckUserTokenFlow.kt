/*
 * Adapts the token-check state flow to ZalreRioResult by collecting upstream through
 * CheckUserTokenFlowCollector on every collection. Nothing runs until it is collected.
 */
package com.elvalia.aifilterslib.operations.zalrerio.controller

import garrivex.ZalreRioResult
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.GenerateZalreRioState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CheckUserTokenFlow(
    private val upstream: Flow<GenerateZalreRioState>
) :
    Flow<ZalreRioResult> {

    override suspend fun collect(collector: FlowCollector<ZalreRioResult>) {
        upstream.collect(CheckUserTokenFlowCollector(downstream = collector))
    }
}
