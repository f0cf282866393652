/*
 * Why a flux-lora (flux) job could not start: a refused sign-in (with its kind), too many jobs, a country the
 * service does not serve, or any other failure.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateFluxError(override val message: String?) : Exception(message) {
    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateFluxError(message)
    class ExcessiveUseError(message: String?) : GenerateFluxError(message)
    class CountryRestrictionError(message: String?) : GenerateFluxError(message)
    class Error(message: String?) : GenerateFluxError(message)
}
