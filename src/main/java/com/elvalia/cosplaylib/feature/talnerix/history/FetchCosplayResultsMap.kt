/*
 * Converts one stored image result into the history adapter's row model. It pairs the result's
 * identifying fields with the UI data that the process use case builds from its upload argument
 * and correlation id.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterData
import com.elvalia.cosplaylib.uimodule.adapter.base.BaseAdapterData

internal suspend fun fetchCosplayResultsMap(viewModel: HistoryViewModel, item: CosplayResultEntity): BaseAdapterData {
    val generationId = item.generationId.toString()
    val correlationId = item.correlation_id
    val startTime = item.startTime
    val isUploaded = item.isUploaded
    viewModel.run {
        val uploadArgument = item.uploadArgument
        val resultUiData = checkProcessUseCase.run {
            // A null correlation id is passed here as an empty string, while the row itself keeps
            // it null.
            getResultUiData(uploadArgument, correlationId ?: "")
        }
        return HistoryAdapterData(
            id = generationId,
            correlationId = correlationId,
            startTime = startTime,
            isUploaded = isUploaded,
            uploadArgument = uploadArgument,
            resultUiData = resultUiData,
        )
    }
}
