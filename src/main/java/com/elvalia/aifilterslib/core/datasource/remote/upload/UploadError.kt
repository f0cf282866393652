/*
 * Why an upload failed: too many requests from this user, or anything else (errorCode is the HTTP
 * status, -1 when there was none).
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

sealed class UploadError(override val message: String?, val errorCode: Int) : Exception(message) {
    class Error(message: String?, errorCode: Int) : UploadError(message, errorCode)
    class ExcessiveUseException(message: String?, errorCode: Int) : UploadError(message, errorCode)
}
