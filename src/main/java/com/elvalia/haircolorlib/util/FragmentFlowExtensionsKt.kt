/*
 * Binds StateFlow collection to the fragment's view lifecycle, feeding each value to a UI
 * callback.
 */
package com.elvalia.haircolorlib.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

fun <T> Fragment.collectStateFlow(flow: StateFlow<T>, updateUi: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collect only while the fragment's view is started
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each restart delivers the StateFlow's current value first, so the UI resyncs after
            // returning to the foreground.
            flow.collect { updateUi(it) }
        }
    }
}
