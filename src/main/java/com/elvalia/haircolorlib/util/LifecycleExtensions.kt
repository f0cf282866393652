/*
 * Passes each StateFlow value to a UI callback while the fragment's view exists.
 */
package com.elvalia.haircolorlib.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Fragment.collectStateFlow(
    flow: StateFlow<T>,
    updateUi: (T) -> Unit
) {
    // Uses the view's scope, so collection stops when the view is destroyed; call only once the
    // view exists.
    viewLifecycleOwner.lifecycleScope.launch {
        val liveFlow =
            flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
        liveFlow.collectLatest {
            updateUi(it)
        }
    }
}
