/*
 * Runs checkAiAvatarContinueCoroutine with the same four arguments on the IO dispatcher, suspending
 * the caller until it finishes.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ResultDetailFragmentAll.continueAiAvatarCheck(
    path: String, collection: String, usageState: String, flowId: String
) {
    withContext(Dispatchers.IO) {
        checkAiAvatarContinueCoroutine(path, collection, usageState, flowId)
    }
}
