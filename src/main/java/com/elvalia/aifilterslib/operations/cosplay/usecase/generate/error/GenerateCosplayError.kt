/*
 * Why a cosplay generation could not start: a refused sign-in (with its kind), too many jobs, a
 * country the service does not serve, or any other failure.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateCosplayError(override val message: String?) : Exception(message) {
    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateCosplayError(message)
    class ExcessiveUseError(message: String?) : GenerateCosplayError(message)
    class CountryRestrictionError(message: String?) : GenerateCosplayError(message)
    class Error(message: String?) : GenerateCosplayError(message)
}
