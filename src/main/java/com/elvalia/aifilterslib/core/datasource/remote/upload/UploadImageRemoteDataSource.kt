/*
 * Uploads an image file to UploadApi as a JPEG request body and turns the outcome into an
 * UploadImageRemoteResult instead of throwing. The HTTP status splits three ways: success, the
 * excessive-use code, or any other failure. A thrown exception becomes a generic Error with code
 * -1.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

import com.elvalia.aifilterslib.core.common.HttpCodes
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import kotlin.coroutines.cancellation.CancellationException

class UploadImageRemoteDataSource(
    private val uploadImageAPI: UploadApi
) {

    suspend fun upload(request: UploadImageRequest): UploadImageRemoteResult {
        return try {
            val requestFile = request.file.asRequestBody("image/jpg".toMediaType())

            uploadImageAPI.uploadFile(
                request.uploadUrl,
                requestFile
            ).raw().let {
                // Only the status is checked, and any 2xx counts as success; the response body is
                // never read.
                if (it.isSuccessful) UploadImageRemoteResult.Success
                else {
                    // Only the status equal to HttpCodes.EXCESSIVE_USE gets its own error type, so
                    // callers can tell it apart from other failures.
                    if (it.code == HttpCodes.EXCESSIVE_USE.code) {
                        UploadImageRemoteResult.Failure(
                            UploadError.ExcessiveUseException(
                                message = "Failed to upload image.",
                                errorCode = it.code
                            )
                        )
                    } else {
                        UploadImageRemoteResult.Failure(
                            UploadError.Error(
                                message = "Failed to upload image.",
                                errorCode = it.code
                            )
                        )
                    }
                }
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            // Code -1 marks a failure with no HTTP status, and the message may be null.
            UploadImageRemoteResult.Failure(UploadError.Error(ex.message, -1))
        }
    }
}
