/*
 * Collects a StateFlow into a fragment's UI while its view lifecycle is at least CREATED, and
 * stops when that view is destroyed.
 */
@file:JvmName("LifecycleExtensionsKt")

package com.elvalia.facelib.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Call this only once the fragment's view exists.
 */
/** The same collection with the fragment and the callback named, as the editor screen calls it. */
@JvmName("collectStateFlowOf")
fun <T> collectStateFlow(dependency: Fragment, flow: StateFlow<T>, onValueCollected: (T) -> Any?) =
    dependency.collectStateFlow(flow) { onValueCollected(it) }

fun <T> Fragment.collectStateFlow(
    flow: StateFlow<T>,
    updateUi: (T) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .collectLatest { updateUi(it) }
    }
}
