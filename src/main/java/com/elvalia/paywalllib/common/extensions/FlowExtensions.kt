/*
 * Collects a flow while a paywall fragment's view is at least in the given lifecycle state, handing
 * each value to the collector; the paywalls call it under the names collectFlow, observe and
 * observeState.
 */
package com.elvalia.paywalllib.common.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object FlowExtensions {
    fun <T> collectWithLifecycle(fragment: Fragment, flow: Flow<T>, state: Lifecycle.State, collector: (T) -> Unit) {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(state) {
                flow.collect { collector(it) }
            }
        }
    }
}

fun <T> Fragment.collectFlow(flow: Flow<T>, state: Lifecycle.State, collector: (T) -> Unit) =
    FlowExtensions.collectWithLifecycle(this, flow, state, collector)

fun <T> Fragment.observe(flow: Flow<T>, state: Lifecycle.State, collector: (T) -> Unit) =
    FlowExtensions.collectWithLifecycle(this, flow, state, collector)

fun <T> Fragment.observeState(flow: Flow<T>, state: Lifecycle.State, collector: (T) -> Unit) =
    FlowExtensions.collectWithLifecycle(this, flow, state, collector)
