/*
 * Fragment helpers that collect a flow in the view lifecycle's coroutine scope and pass each item
 * to a UI callback. flowWithLifecycle pauses collection when the view lifecycle falls below the
 * given state and restarts it on return. The scope ends when the view is destroyed.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun Fragment.collectSharedFlow(
    flow: SharedFlow<Any?>,
    updateUi: (Any?) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collects from CREATED onward, so it keeps collecting while the view is stopped. Items
        // emitted while collection is paused are lost unless the flow replays them.
        flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED).collectLatest { item ->
            updateUi(item)
        }
    }
}

/**
 * Unlike collectSharedFlow, the caller picks the active state. The StateFlow re-delivers its
 * current value each time collection restarts.
 */
fun Fragment.collectStateFlow(
    flow: StateFlow<Any?>,
    state: Lifecycle.State,
    updateUi: (Any?) -> Unit
) {
    viewLifecycleOwner.lifecycleScope.launch {
        flow.flowWithLifecycle(viewLifecycleOwner.lifecycle, state).collectLatest { item ->
            updateUi(item)
        }
    }
}
