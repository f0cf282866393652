/*
 * Exposes the store's observable image result list, which the emptiness check reads together with
 * the video list.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.Flow

internal fun getList(viewModel: HistoryViewModel): Flow<List<CosplayResultEntity>> {
    return viewModel.prefsStore.observeResults()
}
