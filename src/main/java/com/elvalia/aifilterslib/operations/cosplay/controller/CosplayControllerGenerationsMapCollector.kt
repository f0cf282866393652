/*
 * Converts each emitted list of GenerationItem into a list of GenerationHolder that wraps each
 * item's generation. Size and order are kept, and an empty list is emitted as an empty list.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import app.generation.GenerationHolder

import com.elvalia.aifilterslib.operations.cosplay.usecase.generations.GenerationItem

import kotlinx.coroutines.flow.FlowCollector

class CosplayControllerGenerationsMapCollector<T>(
    private val upstream: FlowCollector<List<GenerationHolder>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only the List type is checked at runtime. An element of another type fails with
        // ClassCastException inside map, when its generation is read.
        @Suppress("UNCHECKED_CAST")
        upstream.emit((value as List<GenerationItem>).map { item ->
            GenerationHolder(item.generation)
        })
    }
}
