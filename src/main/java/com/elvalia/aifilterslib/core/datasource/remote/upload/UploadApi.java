/*
 * Declares one remote call that sends a file's request body to a caller-supplied path. The
 * returned Response has an empty body, so its status alone reports success.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload;

import retrofit2.http.PUT;
import retrofit2.http.Url;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public interface UploadApi {

    @PUT
    Object uploadFile(
            @Url @NotNull String path,
            @retrofit2.http.Body @NotNull RequestBody fileRequestBody,
            @NotNull Continuation<? super Response<Unit>> continuation
    );
}
