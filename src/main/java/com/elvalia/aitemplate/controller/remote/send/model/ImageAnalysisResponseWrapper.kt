/*
 * Outcome of a send: Success holds the parsed reply, Error only the HTTP status code.
 */
package com.elvalia.aitemplate.controller.remote.send.model

sealed class ImageAnalysisResponseWrapper {
    data class Success(val data: ImageAnalysisResponseModel?) : ImageAnalysisResponseWrapper()
    data class Error(val code: Int) : ImageAnalysisResponseWrapper()
}
