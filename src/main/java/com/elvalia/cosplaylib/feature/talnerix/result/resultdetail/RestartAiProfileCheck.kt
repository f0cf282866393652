/*
 * Forwards to checkAiAvatarContinue, passing usageState before flowId in that call's order.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

internal suspend fun ResultDetailFragmentAll.restartAiProfileCheck(
    path: String, collection: String, flowId: String, usageState: String
) = checkAiAvatarContinue(path, collection, usageState, flowId)
