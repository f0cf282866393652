/*
 * Asks the signed-URL endpoint for an upload URL and a correlation id. A 2xx answer's data is
 * parsed into the caller's type; an error answer becomes a SignedURLError by its status and the
 * type named in its error body: 401/403 an AuthError (invalid app id, invalid time zone or other),
 * the excessive-use status, 451 a country restriction, anything else (and any exception) an
 * unknown error.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import com.elvalia.aifilterslib.core.common.HttpCodes
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponse
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLErrorResponseKt.asLog
import com.google.gson.Gson
import okhttp3.RequestBody
import retrofit2.Response

data class SignedURLRemoteRequest<T>(
    val requestBody: RequestBody,
    val responseType: Class<T>,
    val headers: Map<String, String>? = null
)

sealed class SignedURLRemoteResult<T> {
    data class Success<T>(val data: T) : SignedURLRemoteResult<T>()
    data class Failure<T>(val error: SignedURLError) : SignedURLRemoteResult<T>()
}

class SignedURLRemoteDataSource(
    private val gson: Gson,
    private val signedUrlApi: SignedUrlApi,
    private val signedUrl: String
) {

    suspend fun <T> getSignedUrl(request: SignedURLRemoteRequest<T>): SignedURLRemoteResult<T> {
        return try {
            val response: Response<SignedURLAPIResponse<T>> =
                if (request.headers == null) signedUrlApi.fetchSignedUrl(signedUrl, request.requestBody)
                else signedUrlApi.fetchSignedUrlWithHeaders(request.headers, signedUrl, request.requestBody)
            val data = response.body()?.data
            if (response.isSuccessful && data != null) {
                SignedURLRemoteResult.Success(gson.fromJson(gson.toJsonTree(data), request.responseType))
            } else {
                SignedURLRemoteResult.Failure(errorOf(response))
            }
        } catch (exception: Exception) {
            SignedURLRemoteResult.Failure(SignedURLError.UnknownError(exception.message ?: "signed url error"))
        }
    }

    private fun errorOf(response: Response<*>): SignedURLError {
        val raw = response.errorBody()?.string()
        val errorResponse = runCatching { gson.fromJson(raw, SignedURLErrorResponse::class.java) }.getOrNull()
        val message = asLog(errorResponse, raw)
        return when (response.code()) {
            401, 403 -> SignedURLError.AuthError(
                message,
                response.code(),
                SignedURLError.AuthError.Type.entries.firstOrNull { it.name == errorResponse?.error?.type }
                    ?: SignedURLError.AuthError.Type.UNKNOWN_AUTH,
                errorResponse?.error?.payload
            )
            HttpCodes.EXCESSIVE_USE.code -> SignedURLError.ExcessiveUseException(message)
            451 -> SignedURLError.UploadCountryRestrictionError(message)
            else -> SignedURLError.UnknownError(message)
        }
    }
}
