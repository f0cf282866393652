/*
 * Passes each selected-result value to a SelectedResultCollector for this fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

internal suspend fun HistoryFragment.collectSelectedResult() {
    viewModel.selectedState.collect(SelectedResultCollector(this))
}
