/*
 * Declares one remote call that sends a file's request body to a caller-supplied path. The
 * returned Response has an empty body, so its status alone reports success.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload;

import hp.p_2;
import hp.y_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public interface UploadApi {

    @p_2
    Object uploadFile(
            @y_2 @NotNull String path,
            @hp.a_2 @NotNull RequestBody fileRequestBody,
            @NotNull Continuation<? super Response<Unit>> continuation
    );
}
