/*
 * Feeds each HistoryViewState from the history view model into the fragment's list, progress bar
 * and delete-mode setters, in that order. Collection restarts whenever the fragment reaches
 * STARTED and stops below it.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

fun HistoryFragment.startObserving() {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collects only while the fragment is at least STARTED.
        this@startObserving.repeatOnLifecycle(Lifecycle.State.STARTED) {
            historyViewModel.historyViewState.collect { historyViewState ->
                setDataItems(historyViewState)
                setProgressbar(historyViewState)
                setDeleteMode(historyViewState)
            }
        }
    }
}
