/*
 * Republishes history rows whenever the stored video result list changes. Equal consecutive lists
 * are skipped, and unfinished mapping is cancelled when a newer list arrives.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun fetchCosplayVideoResults(viewModel: HistoryViewModel) {
    viewModel.prefsStore.observeVideoResults().distinctUntilChanged().collectLatest { value ->
        fetchCosplayVideoResultsMap(viewModel, value)
    }
}
