/*
 * Why the filters of a photo could not be had.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse

/**
 * message is overridden as a constructor property and passed on to Exception, so getMessage
 * returns the same text. Callers pick their handling by matching the subclass.
 */
sealed class FiltersError(override val message: String?) : Exception(message) {
    class Error(message: String?) : FiltersError(message)
    /**
     * One case per refusal kind, so callers can show a matching message without parsing text.
     */
    class CountryRestrictionError(message: String?) : FiltersError(message)
    class ExcessiveUseError(message: String?) : FiltersError(message)
    class ViolenceError(message: String?) : FiltersError(message)
    class NoFaceFoundError(message: String?) : FiltersError(message)
    /**
     * Keeps the HTTP code and auth kind from the signed-URL layer. errorPayload is null when no
     * payload came with the failure.
     */
    class AuthError(
        message: String?,
        val code: Int,
        val authErrorType: SignedURLError.AuthError.Type,
        val errorPayload: SignedURLErrorResponse.ErrorPayload?
    ) : FiltersError(message)
}
