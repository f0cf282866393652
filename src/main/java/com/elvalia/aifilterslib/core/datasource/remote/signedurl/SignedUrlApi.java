/*
 * Declares two remote calls. Each sends a request body to a caller-supplied path and returns a
 * SignedURLAPIResponse wrapped in a retrofit2 Response.
 */
package com.elvalia.aifilterslib.core.datasource.remote.signedurl;

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.model.SignedURLAPIResponse;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public interface SignedUrlApi {

    @POST
    <T> Object fetchSignedUrl(
            @Url @NotNull String path,
            @retrofit2.http.Body @NotNull RequestBody requestBody,
            @NotNull Continuation<Response<SignedURLAPIResponse<T>>> continuation
    );

    /**
     * Behaves like fetchSignedUrl but also sends a header map chosen per call. T is the type
     * parameter of SignedURLAPIResponse and is fixed at each call site.
     */
    @POST
    <T> Object fetchSignedUrlWithHeaders(
            @HeaderMap Map<String, String> headers,
            @Url @NotNull String path,
            @retrofit2.http.Body @NotNull RequestBody requestBody,
            @NotNull Continuation<Response<SignedURLAPIResponse<T>>> continuation
    );
}
