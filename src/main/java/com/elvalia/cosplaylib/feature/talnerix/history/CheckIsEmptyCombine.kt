/*
 * Returns true only when both the image result list and the video result list are empty; it serves
 * as the transform for the emptiness check.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity

internal suspend fun checkIsEmptyCombine(results: List<CosplayResultEntity>, videoResults: List<CosplayVideoResultEntity>): Boolean {
    return results.isEmpty() && videoResults.isEmpty()
}
