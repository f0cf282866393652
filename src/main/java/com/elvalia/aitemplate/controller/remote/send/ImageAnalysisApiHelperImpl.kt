/*
 * Sends an image analysis request through the signed-URL service and turns the HTTP reply into a
 * Success or Error wrapper; exceptions from the call itself are not caught here.
 */
package com.elvalia.aitemplate.controller.remote.send

import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseWrapper

class ImageAnalysisApiHelperImpl(
    private val apiService: ImageAnalysisSignedUrlService
) : ImageAnalysisSendDataSource {

    override suspend fun send(
        model: ImageAnalysisRequestModel
    ): ImageAnalysisResponseWrapper {
        val response = apiService.fetchSignedUrl(model)
        val rawResponse = response.raw()
        val body = response.body()
        return if (rawResponse.isSuccessful) {
            // A 2xx status with no body is still an Error, carrying that status code.
            if (body != null) {
                ImageAnalysisResponseWrapper.Success(body)
            } else {
                ImageAnalysisResponseWrapper.Error(rawResponse.code)
            }
        } else {
            ImageAnalysisResponseWrapper.Error(rawResponse.code)
        }
    }
}
