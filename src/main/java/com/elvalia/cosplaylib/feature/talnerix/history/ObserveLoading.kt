/*
 * While the fragment is at least started, each loading value shows or hides the toolbar group, and
 * collection restarts after every stop.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun HistoryFragment.observeLoading() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.loadingState.collect(GroupVisibilityCollector(this@observeLoading))
    }
}
