/*
 * Runs the one-time check of pending results on the IO dispatcher and discards any exception
 * before it reaches the caller.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkListImmediate(viewModel: HistoryViewModel) {
    try {
        withContext(Dispatchers.IO) {
            checkListImmediateInner(viewModel)
        }
    } catch (_: Exception) {
    }
}
