/*
 * Runs the deletion on the IO dispatcher. Any exception, such as a failed remote call, stops it
 * without reaching the caller.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun deleteItem(viewModel: HistoryViewModel, deletedItemCorrId: String?) {
    try {
        withContext(Dispatchers.IO) {
            deleteItemInner(viewModel, deletedItemCorrId)
        }
    } catch (_: Exception) {
    }
}
