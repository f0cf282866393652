/*
 * Wraps a Boolean flow so that each collection passes through the filtering collector, letting
 * callers receive only true values.
 */
package com.elvalia.facelib.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow that collects the given flow and emits only its true values
 */
private class FaceLibFragmentViewModelInitializeFilter(
    private val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a fresh upstream collection; no state is kept between collections.
        upstream.collect(FaceLibFragmentViewModelInitializeFilterCollector<Boolean>(collector))
    }
}
