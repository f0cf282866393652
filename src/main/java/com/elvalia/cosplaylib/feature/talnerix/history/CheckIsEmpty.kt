/*
 * Keeps the view model's loading state equal to whether both stored result lists are empty, for as
 * long as the caller's coroutine runs.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

internal suspend fun checkIsEmpty(viewModel: HistoryViewModel) {
    try {
        val flow1 = viewModel.run { withContext(Dispatchers.IO) { getList(this@run) } }
        val flow2 = viewModel.run { withContext(Dispatchers.IO) { getVideoList(this@run) } }
        // combine emits only after both flows have produced a value, then re-evaluates on each
        // later emission of either.
        combine(flow1, flow2, ::checkIsEmptyCombine).collectLatest { value ->
            checkIsEmptyLoading(viewModel, value)
        }
    } catch (_: Exception) {
    }
}
