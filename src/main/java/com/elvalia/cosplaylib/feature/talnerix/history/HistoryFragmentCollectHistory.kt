/*
 * Passes each history state from the view model to a ListCollector built on this fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

internal suspend fun HistoryFragment.collectHistoryState() {
    viewModel.historyState.collect(ListCollector(this))
}
