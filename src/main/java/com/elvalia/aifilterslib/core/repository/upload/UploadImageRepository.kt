/*
 * Uploads an operation's image to the signed URL it was given and reports the outcome as an
 * UploadImageResult.
 */
package com.elvalia.aifilterslib.core.repository.upload

import app.alrerix.AlreRixConfig
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteResult
import java.io.File

/**
 * Wraps the data source's upload: the request's URL and file become the data source's own
 * UploadImageRequest, and its Success or Failure maps one to one onto UploadImageResult below.
 */
data class UploadImageRequest(val operationType: String, val uploadUrl: String, val file: File)

sealed class UploadImageResult {
    data object Success : UploadImageResult()
    data class Error(val error: UploadError) : UploadImageResult()
}

class UploadImageRepository(
    private val uploadImageRemoteDataSource: UploadImageRemoteDataSource,
    private val config: AlreRixConfig
) {
    /**
     * The data source's request is written with its full name because it has the same simple name
     * as the class declared here; a Failure's UploadError, such as ExcessiveUseException with its
     * HTTP status, passes into Error unchanged.
     */
    suspend fun uploadImage(uploadImageRequest: UploadImageRequest): UploadImageResult =
        when (val result = uploadImageRemoteDataSource.upload(
            com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRequest(uploadImageRequest.uploadUrl, uploadImageRequest.file)
        )) {
            is UploadImageRemoteResult.Success -> UploadImageResult.Success
            is UploadImageRemoteResult.Failure -> UploadImageResult.Error(result.error)
        }
}
