/*
 * Declares two remote calls. Each sends a request body to a caller-supplied path and returns a
 * SignedURLAPIResponse wrapped in a retrofit2 Response.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl;

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse;

import hp.j_2;
import hp.o_2;
import hp.y_2;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public interface SignedUrlApi {

    @o_2
    <T> Object fetchSignedUrl(
            @y_2 @NotNull String path,
            @hp.a_2 @NotNull RequestBody requestBody,
            @NotNull Continuation<Response<SignedURLAPIResponse<T>>> continuation
    );

    /**
     * Behaves like fetchSignedUrl but also sends a header map chosen per call. T is the type
     * parameter of SignedURLAPIResponse and is fixed at each call site.
     */
    @o_2
    <T> Object fetchSignedUrlWithHeaders(
            @j_2 Map<String, String> headers,
            @y_2 @NotNull String path,
            @hp.a_2 @NotNull RequestBody requestBody,
            @NotNull Continuation<Response<SignedURLAPIResponse<T>>> continuation
    );
}
