/*
 * Exposes the store's observable video result list, the second input of the emptiness check.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import kotlinx.coroutines.flow.Flow

internal fun getVideoList(viewModel: HistoryViewModel): Flow<List<CosplayVideoResultEntity>> {
    return viewModel.prefsStore.observeVideoResults()
}
