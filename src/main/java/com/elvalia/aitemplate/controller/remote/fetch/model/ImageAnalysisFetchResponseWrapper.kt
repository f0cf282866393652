/*
 * Represents an image analysis fetch outcome: Success holds the parsed response model, while Error
 * carries no details.
 */
package com.elvalia.aitemplate.controller.remote.fetch.model

sealed class ImageAnalysisFetchResponseWrapper<out T> {
    data class Success<out T>(val imageAnalysisResponseModel: ImageAnalysisResponseModel<T>) :
        ImageAnalysisFetchResponseWrapper<T>()
    class Error<out T> : ImageAnalysisFetchResponseWrapper<T>()
}
