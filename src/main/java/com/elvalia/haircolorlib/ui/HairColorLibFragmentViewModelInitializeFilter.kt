/*
 * Forwards only the true values of the wrapped Boolean flow, so collectors never receive false.
 */
package com.elvalia.haircolorlib.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HairColorLibFragmentViewModelInitializeFilter(
    private val flow: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect { if (it) collector.emit(it) }
}
