/*
 * Why a face-swap-image (face swap) job could not start: a refused sign-in (with its kind), too many jobs, a country the
 * service does not serve, or any other failure.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateGalbeRioError(override val message: String?) : Exception(message) {
    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateGalbeRioError(message)
    class ExcessiveUseError(message: String?) : GenerateGalbeRioError(message)
    class CountryRestrictionError(message: String?) : GenerateGalbeRioError(message)
    class Error(message: String?) : GenerateGalbeRioError(message)
}
