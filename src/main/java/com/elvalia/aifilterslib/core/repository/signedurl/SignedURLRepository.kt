/*
 * Fetches a signed-URL response of a caller-chosen type T from SignedURLRemoteDataSource and
 * rewraps it as a SignedURLResult. When AlreRixConfig.trackNetworkAnalytics is on, it also
 * reports to NetworkAnalytics the elapsed time and a status label under the name signed_url,
 * tagged with the request's operation type.
 */
package com.elvalia.aifilterslib.core.repository.signedurl

import app.analytics3.NetworkAnalytics
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteRequest
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLRemoteResult
import app.alrerix.AlreRixConfig

internal class SignedURLRepository(
    private val signedURLRemoteDataSource: SignedURLRemoteDataSource,
    private val alreRixConfig: AlreRixConfig
) {

    suspend fun <T> getSignedUrl(
        request: SignedURLRequest<T>,
    ): SignedURLResult<T> {
        // Read before the remote call, so the reported time covers that call plus the result
        // mapping.
        val startTime = System.currentTimeMillis()

        val result = when (val result = signedURLRemoteDataSource.getSignedUrl(
            SignedURLRemoteRequest(
                requestBody = request.requestBody,
                responseType = request.responseType,
                headers = request.headers
            )
        )) {
            is SignedURLRemoteResult.Failure -> SignedURLResult.Failed(result.error)
            is SignedURLRemoteResult.Success -> SignedURLResult.Success(result.data)
        }

        if (alreRixConfig.trackNetworkAnalytics) {
            // This nested when has no else branch, so a new SignedURLError subtype will not
            // compile until it has a label here.
            val analyticsResult = when (result) {
                is SignedURLResult.Success -> "success"
                is SignedURLResult.Failed -> when (result.error) {
                    is SignedURLError.AuthError -> "authError"
                    is SignedURLError.UnknownError -> "error"
                    is SignedURLError.ExcessiveUseException -> "excessiveUsage"
                    is SignedURLError.UploadCountryRestrictionError -> "restrictedCountry"
                }
            }

            NetworkAnalytics.trackNetworkResult(
                timePassed = System.currentTimeMillis() - startTime,
                endpointType = "signed_url",
                operationType = request.operationType,
                result = analyticsResult
            )
        }

        // The same result is returned whether or not analytics ran.
        return result
    }
}
