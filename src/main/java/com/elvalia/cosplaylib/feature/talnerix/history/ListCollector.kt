/*
 * Passes each emitted list to the fragment's video adapter, treating its elements as video result
 * entities.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class ListCollector(private val fragment: HistoryFragment) : FlowCollector<List<*>?> {
    override suspend fun emit(value: List<*>?) {
        val videoAdapter = fragment.videoAdapter
        if (videoAdapter != null) {
            // The generic cast checks no elements, and lists emitted while the adapter is null are
            // dropped.
            videoAdapter.submitList(value as List<HistoryVideoData>?)
        }
    }
}
