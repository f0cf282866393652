/*
 * This is the paging filter predicate, and it keeps only image results already marked as uploaded.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity

internal suspend fun fetchCosplayResultsFilter(item: CosplayResultEntity): Boolean {
    return item.isUploaded
}
