/*
 * Rewraps each emitted list element by element, giving each item's entity to a new
 * GenerationHolder. Order is kept, and an empty list is passed on as an empty list.
 */
package com.elvalia.aifilterslib.operations.zalrerio.controller

import garrivex.GenerationHolder
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generations.ZalreRioGenerationItem
import kotlinx.coroutines.flow.FlowCollector

internal class GetGenerationsFlowCollector(
    private val downstream: FlowCollector<List<GenerationHolder>>
) :
    FlowCollector<List<ZalreRioGenerationItem>> {

    override suspend fun emit(value: List<ZalreRioGenerationItem>) {
        downstream.emit(
            value = value.map { GenerationHolder(it.entity) }
        )
    }
}
