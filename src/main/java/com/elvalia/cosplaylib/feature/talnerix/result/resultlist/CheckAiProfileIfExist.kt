/*
 * Runs the saved-result lookup on the IO dispatcher and suspends until it finishes; the lookup
 * switches to the main dispatcher itself before opening any screen.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ResultListFragment.checkAiProfileifExist(
    path: String?,
    collection: String?,
    usage_state: String?,
    flowID: String?,
) {
    withContext(Dispatchers.IO) {
        checkAiProfileEntities(
            path = path,
            collection = collection,
            usage_state = usage_state,
            flowID = flowID,
        )
    }
}
