/*
 * Declares one remote call that reads an operation's current state. The operation is identified by
 * app, platform, correlation and operation type, plus an image id.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch;

import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public interface StateFetchApi {

    /*
     * Fetches the state of an operation.
     *
     * @param path The URL to fetch the state from.
     * @param appId The ID of the app.
     * @param appPlatform The platform of the app.
     * @param correlationId The correlation ID of the operation.
     * @param operationType The type of the operation.
     * @param imageId The ID of the image
     * @param continuation The continuation object.
     * @return The state of the operation.
     */

    @GET
    <T> Object fetchState(
            @Url @NotNull String path,
            @Query("app_id") @NotNull String appId,
            @Query("app_platform") @NotNull String appPlatform,
            @Query("correlation_id") @NotNull String correlationId,
            @Query("operation_type") @NotNull String operationType,
            @Query("image_id") String imageId,
            @NotNull Continuation<? super Response<StateFetchApiResponse<T>>> continuation
    );
}
