/*
 * Why a ai-mix (AI mix) job could not start: a refused sign-in (with its kind), too many jobs, a country the
 * service does not serve, or any other failure.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateWellaRiaError(override val message: String?) : Exception(message) {
    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateWellaRiaError(message)
    class ExcessiveUseError(message: String?) : GenerateWellaRiaError(message)
    class CountryRestrictionError(message: String?) : GenerateWellaRiaError(message)
    class Error(message: String?) : GenerateWellaRiaError(message)
}
