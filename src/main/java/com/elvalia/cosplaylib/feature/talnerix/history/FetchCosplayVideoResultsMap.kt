/*
 * Turns the stored video results into history rows and publishes them as the view model's history
 * state. Only uploaded entries are kept, in stored order, and each one gets UI data from the
 * process use case.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayVideoResultEntity
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData

internal suspend fun fetchCosplayVideoResultsMap(viewModel: HistoryViewModel, value: List<CosplayVideoResultEntity>) {
    val sortedList = value
    val mappedList = sortedList.filter { it.isUploaded }.map {
        val resultUiData = viewModel.run {
            checkProcessUseCase.run {
                getResultUiData(it.uploadArgument, it.correlation_id ?: "")
            }
        }
        // thumbnail is the first content item's video URL only when that item is a CosplayVideo.
        // Otherwise, or with empty content or null UI data, it is null. aspectRatio is always 0.
        HistoryVideoData(
            id = it.generationId.toString(),
            invoiceToken = it.uploadArgument.invoiceToken,
            correlationId = it.correlation_id,
            startTime = it.startTime,
            isUploaded = it.isUploaded,
            productType = it.uploadArgument.productId,
            uploadArgument = it.uploadArgument,
            resultUiData = resultUiData,
            url = (resultUiData?.content?.getOrNull(0) as? ContentItem.CosplayVideo)?.videoUrl,
            size = 0,
        )
    }
    val stateFlow = viewModel.historyState
    stateFlow.value = mappedList
}
