/*
 * Forwards only true values to the downstream collector and silently drops false ones, so
 * downstream never sees false.
 */
package com.elvalia.facelib.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes [value] on to the downstream collector only if it is true
 */
internal class FaceLibFragmentViewModelInitializeFilterCollector<T>(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            downstream.emit(value)
        }
    }
}
