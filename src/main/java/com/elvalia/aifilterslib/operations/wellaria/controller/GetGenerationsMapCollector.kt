/*
 * Wraps each item's entity in a GenerationHolder and emits one new list per upstream list; an
 * empty list yields an empty list.
 */
package com.elvalia.aifilterslib.operations.wellaria.controller

import com.elvalia.aifilterslib.operations.wellaria.usacase.generations.GenerationItem
import kotlinx.coroutines.flow.FlowCollector
import wellaria.GenerationHolder

class GetGenerationsMapCollector<T>(val downstream: FlowCollector<List<GenerationHolder>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as List<GenerationItem>).map {
            GenerationHolder(it.entity)
        })
    }
}
