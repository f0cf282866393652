/*
 * Feeds every distinct paged snapshot of stored image results into the adapter pipeline.
 * collectLatest cancels unfinished work when a newer snapshot arrives.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun fetchCosplayResults(viewModel: HistoryViewModel) {
    viewModel.prefsStore.observePagedResults().distinctUntilChanged().collectLatest { value ->
        fetchCosplayResultsCollect(viewModel, value)
    }
}
