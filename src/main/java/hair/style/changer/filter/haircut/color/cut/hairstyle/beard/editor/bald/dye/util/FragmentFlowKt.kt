/*
 * Extension helpers that collect a flow into a UI callback from a fragment. Each collection runs
 * in the view lifecycle scope, so it is cancelled when the fragment's view is destroyed.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Immediately unregister when view is destroyed
 * No need to check for lifecycle
 */
fun <T> Fragment.collectSharedFlow(flow: SharedFlow<T>, updateUi: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        flow.collect { updateUi(it) }
    }
}

fun <T> Fragment.collectStateFlow(flow: StateFlow<T>, updateUi: (T) -> Unit) {
    val minActiveStateInclusive = Lifecycle.State.CREATED
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection restarts each time the view reaches CREATED and is cancelled below it, and a
        // StateFlow re-sends its current value on each restart.
        viewLifecycleOwner.repeatOnLifecycle(minActiveStateInclusive) {
            flow.collect { updateUi(it) }
        }
    }
}
