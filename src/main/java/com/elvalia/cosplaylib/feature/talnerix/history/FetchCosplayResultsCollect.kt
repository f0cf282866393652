/*
 * Narrows a page stream to uploaded image results, maps each one to an adapter row and hands the
 * pages to the view model's result store.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity

internal suspend fun fetchCosplayResultsCollect(viewModel: HistoryViewModel, value: PagingData<CosplayResultEntity>) {
    val adapterStore = viewModel.resultStore
    // When no result store is set, the page data is dropped.
    adapterStore?.run {
        val filtered = value.filter { item ->
            fetchCosplayResultsFilter(item)
        }
        val mapped = filtered.map { item ->
            fetchCosplayResultsMap(viewModel, item)
        }
        submitData(mapped)
    }
}
