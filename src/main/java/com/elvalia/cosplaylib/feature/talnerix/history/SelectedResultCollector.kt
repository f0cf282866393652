/*
 * Handles a selected history result by delivering its upload argument and correlation id to the
 * fragment, then clearing the selection; null emissions are ignored.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import kotlinx.coroutines.flow.FlowCollector

internal class SelectedResultCollector(
    private val fragment: HistoryFragment,
) : FlowCollector<CosplayResultEntity?> {
    override suspend fun emit(value: CosplayResultEntity?) {
        value?.let {
            fragment.deliverResult(it.uploadArgument, it.correlation_id)
            // Resetting the selection to null keeps the same result from being delivered again
            // when collection restarts.
            fragment.viewModel.selectedState.value = null
        }
    }
}
