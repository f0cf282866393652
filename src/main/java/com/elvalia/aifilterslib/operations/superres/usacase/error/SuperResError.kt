/*
 * Why a super-resolution request failed.
 */
package com.elvalia.aifilterslib.operations.superres.usacase.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

/**
 * errorMessage is both a public property and the Exception message, so errorMessage and message
 * return the same text.
 */
sealed class SuperResError(val errorMessage: String?) : Exception(errorMessage) {
    class Error(errorMessage: String?) : SuperResError(errorMessage)
    class CountryRestrictionError(errorMessage: String?) : SuperResError(errorMessage)
    class ExcessiveUseError(errorMessage: String?) : SuperResError(errorMessage)
    /**
     * Unlike FiltersError.AuthError, this case keeps only the auth kind, with no HTTP code or
     * payload.
     */
    class AuthError(errorMessage: String?, val type: SignedURLError.AuthError.Type) : SuperResError(errorMessage)
}
