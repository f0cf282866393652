/*
 * Converts each emitted list of generation results into GenerationHolder objects in the same
 * order, once per collection of the upstream; an empty list is emitted as an empty list.
 */
package com.elvalia.aifilterslib.operations.flux.controller

import com.elvalia.aifilterslib.operations.flux.usecase.generations.FluxGenerationResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import flux.result.GenerationHolder

internal class GetGenerationsFlow(
    private val upstream: Flow<List<FluxGenerationResult>>
) : Flow<List<GenerationHolder>> {

    override suspend fun collect(collector: FlowCollector<List<GenerationHolder>>) {
        upstream.collect { value ->
            collector.emit(
                value.map {
                    GenerationHolder(
                        it.generation
                    )
                }
            )
        }
    }
}
