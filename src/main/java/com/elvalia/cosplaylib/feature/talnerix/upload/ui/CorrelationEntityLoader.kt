/*
 * Finds a stored result by correlation id and publishes it for the upload screen. An image result
 * is tried first, then a video result, each mapped by its own UploadUiModelMapper function into
 * lastErrorFlow.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import kotlinx.coroutines.CoroutineScope
import app.upload.mapper.toUploadUiModel
import app.upload.mapper.toVideoUploadUiModel

internal class CorrelationEntityLoader(
    private val viewModel: UploadViewModel,
    private val correlationId: String
) {

    // Looks the id up among image results first, then among video results
    suspend operator fun invoke(scope: CoroutineScope): Unit? {
        // Returns Unit when either lookup succeeds and null when neither does.
        val value = viewModel.sharedPrefs.getResult(correlationId)
        if (value != null) {
            viewModel.lastErrorFlow.value = (value).toUploadUiModel()
            // loadingFlow is set only after lastErrorFlow holds the model.
            viewModel.loadingFlow.value = true
            return Unit
        }
        val videoEntity = viewModel.sharedPrefs.getVideoResult(correlationId)
        if (videoEntity != null) {
            viewModel.lastErrorFlow.value = (videoEntity).toVideoUploadUiModel()
            viewModel.loadingFlow.value = true
            return Unit
        }
        // On a miss, neither flow is touched.
        return null
    }
}
