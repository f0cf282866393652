/*
 * Turns a flow of generation use case result lists into a flow of GenerationState lists; each
 * collect subscribes upstream anew through GenerationsMappedCollector.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

import com.elvalia.aifilterslib.operations.galberio.usecase.generations.GalbeRioGenerationsUseCaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.selvadex.GenerationState

class GenerationsMappedFlow(
    private val upstream: Flow<List<GalbeRioGenerationsUseCaseResult>>,
) : Flow<List<GenerationState>> {

    override suspend fun collect(collector: FlowCollector<List<GenerationState>>) {
        upstream.collect(GenerationsMappedCollector(collector))
    }
}
