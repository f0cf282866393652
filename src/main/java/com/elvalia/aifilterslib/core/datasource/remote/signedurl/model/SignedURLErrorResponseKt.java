/*
 * Reduces an optional error response to a single log line, choosing the first of three sources
 * that is present.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SignedURLErrorResponseKt {

    /**
     * Converts an error response to a string representation for logging.
     * Returns the error as JSON when present, otherwise the raw response,
     * or "empty error body" when that is missing too.
     */
    @NotNull
    public static final String asLog(@Nullable SignedURLErrorResponse response, @Nullable String rawResponse) {
        // With no parsed response, the raw text is returned as is: (null, "timeout") gives
        // "timeout", and (null, null) gives the fallback text.
        if (response == null) return rawResponse != null ? rawResponse : "empty error body";

        String errorDetails = null;

        /*
         * Serialize the error object when present
         */
        if (response.getError() != null) {
            // Creates a new Gson on every call and serialises only the error object, not the whole
            // response.
            errorDetails = new Gson().toJson(response.getError());
        }

        // A response whose error is null is treated like no response at all, so (response, "raw")
        // gives "raw".
        return errorDetails != null ? errorDetails : (rawResponse != null ? rawResponse : "empty error body");
    }
}
