/*
 * The signed-URL endpoint's error body: {"error": {"code", "type", "message", "payload": {"key"}}}.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

import com.google.gson.annotations.SerializedName

/**
 * Read inside runCatching in SignedURLRemoteDataSource.errorOf, so a malformed body yields null;
 * absent fields stay null.
 */
data class SignedURLErrorResponse(
    @SerializedName("error") val error: Error?
) {
    /**
     * On a 401 or 403, type picks the AuthError.Type of that name; a null or unknown type gives
     * UNKNOWN_AUTH.
     */
    data class Error(
        @SerializedName("code") val code: Int?,
        @SerializedName("type") val type: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("payload") val payload: ErrorPayload?
    )

    data class ErrorPayload(
        @SerializedName("key") val key: String?
    )
}
