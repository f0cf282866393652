/*
 * Takes one snapshot of the stored image and video results and, for each entry not marked
 * successful, asks the process use case to check its upload again.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun checkListImmediateInner(viewModel: HistoryViewModel) {
    // firstOrNull reads a single emission instead of observing, and a null snapshot is walked as
    // an empty list.
    val resultsList = viewModel.prefsStore.observeResults().firstOrNull()
    for (item in resultsList.orEmpty()) {
        if (!item.isSuccessful) {
            viewModel.checkProcessUseCase.run { checkResults(item.uploadArgument) }
            item.correlation_id
            item.startTime
        }
    }
    val resultsList2 = viewModel.prefsStore.observeVideoResults().firstOrNull()
    for (item in resultsList2.orEmpty()) {
        if (!item.isSuccessful) {
            viewModel.checkProcessUseCase.run { checkResults(item.uploadArgument) }
            item.correlation_id
            item.startTime
        }
    }
}
