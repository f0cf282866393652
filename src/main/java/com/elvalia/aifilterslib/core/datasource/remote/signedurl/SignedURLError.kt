/*
 * Why no signed URL was given: the app or the device's time zone was refused (AuthError), the user
 * asked too often, uploads are not allowed from the user's country, or anything else.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse

sealed class SignedURLError(override val message: String?) : Exception(message) {

    class AuthError(
        message: String?,
        val code: Int,
        val type: Type,
        val errorPayload: SignedURLErrorResponse.ErrorPayload?
    ) : SignedURLError(message) {
        enum class Type { INVALID_APP_ID, INVALID_TIMEZONE, UNKNOWN_AUTH }
    }

    class ExcessiveUseException(message: String?) : SignedURLError(message)

    class UploadCountryRestrictionError(message: String?) : SignedURLError(message)

    class UnknownError(message: String?) : SignedURLError(message)
}
