/*
 * Maps every list upstream emits to a list of GenerationState, with one entry per result, in the
 * same order.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

import com.elvalia.aifilterslib.operations.galberio.usecase.generations.GalbeRioGenerationsUseCaseResult
import kotlinx.coroutines.flow.FlowCollector
import app.selvadex.GenerationState

class GenerationsMappedCollector(
    private val downstream: FlowCollector<List<GenerationState>>,
) : FlowCollector<List<GalbeRioGenerationsUseCaseResult>> {

    override suspend fun emit(value: List<GalbeRioGenerationsUseCaseResult>) {
        // Only each result's generation is kept; an empty list is still forwarded, as an empty
        // list.
        val result = value.map { observeUseCaseResult ->
            GenerationState(observeUseCaseResult.generation)
        }
        downstream.emit(result)
    }
}
