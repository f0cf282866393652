/*
 * Moves the correlation-id lookup onto the IO dispatcher, so it can be called from the main
 * thread.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun HistoryFragment.checkActivityArguments(targetCorId: String) {
    withContext(Dispatchers.IO) {
        checkTargetCorId(targetCorId)
    }
}
