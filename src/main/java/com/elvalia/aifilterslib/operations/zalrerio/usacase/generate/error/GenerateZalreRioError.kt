/*
 * Why a ai-mix-video (AI mix video) job could not start: a refused sign-in (with its kind), too many jobs, a country the
 * service does not serve, or any other failure.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError

sealed class GenerateZalreRioError(override val message: String?) : Exception(message) {
    class AuthError(message: String?, val type: SignedURLError.AuthError.Type) : GenerateZalreRioError(message)
    class ExcessiveUseError(message: String?) : GenerateZalreRioError(message)
    class CountryRestrictionError(message: String?) : GenerateZalreRioError(message)
    class Error(message: String?) : GenerateZalreRioError(message)
}
