/*
 * Collects the selected result only while the fragment is at least STARTED.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun HistoryFragment.observeSelectedResult() {
    // Stopping cancels the collection, and returning to STARTED starts it afresh.
    this.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectSelectedResult()
    }
}
