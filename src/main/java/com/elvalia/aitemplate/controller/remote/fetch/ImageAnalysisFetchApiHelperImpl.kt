/*
 * Polls the state service for an image analysis result, pulling app id, platform and operation
 * type from the request model plus the caller's correlation id, and wraps the outcome as typed
 * success or error.
 */
package com.elvalia.aitemplate.controller.remote.fetch

import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisResponseModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel

class ImageAnalysisFetchApiHelperImpl(
    private val apiService: ImageAnalysisStateService
) : ImageAnalysisFetchDataSource {

    override suspend fun <T> fetchImageAnalysis(
        imageAnalysisRequestModel: ImageAnalysisRequestModel,
        correlationId: String
    ): ImageAnalysisFetchResponseWrapper<T> {
        val response = apiService.fetchState(
            imageAnalysisRequestModel.app_id,
            imageAnalysisRequestModel.app_platform,
            correlationId,
            imageAnalysisRequestModel.operation_type,
        )

        // Both a non-2xx status and a successful response without a body become Error, so callers
        // see one failure case.
        return if (response.isSuccessful) {
            val body = response.body()
            if (body != null) {
                ImageAnalysisFetchResponseWrapper.Success(body as ImageAnalysisResponseModel<T>)
            } else {
                ImageAnalysisFetchResponseWrapper.Error()
            }
        } else {
            ImageAnalysisFetchResponseWrapper.Error()
        }
    }

}
