/*
 * Writes the combined emptiness flag into the view model's loading state.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

internal suspend fun checkIsEmptyLoading(viewModel: HistoryViewModel, value: Boolean) {
    viewModel.loadingState.value = value
}
