/*
 * Ties history collection to the fragment's lifecycle.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun HistoryFragment.observeHistoryState() {
    // Collection is cancelled when the fragment drops below STARTED and starts afresh each time it
    // returns to STARTED.
    this.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectHistoryState()
    }
}
