/*
 * Sends the given body through the upload service and reduces the HTTP response to a bare success
 * or error marker, dropping the status and body.
 */
package com.elvalia.aitemplate.controller.remote.upload

import com.elvalia.aitemplate.controller.remote.upload.model.UploadImageFetchResponseWrapper
import okhttp3.RequestBody

internal class UploadImageApiHelperImpl(private val apiService: ImageUploadService) {
    suspend fun uploadImage(
        fileRequestBody: RequestBody,
    ): UploadImageFetchResponseWrapper {
        val response = apiService.upload(fileRequestBody)
        // Any status outside 200–299 counts as an error; exceptions thrown by the call are not
        // caught here.
        return if (response.isSuccessful) {
            UploadImageFetchResponseWrapper.Success
        } else {
            UploadImageFetchResponseWrapper.Error
        }
    }
}
