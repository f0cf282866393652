/*
 * Declares one remote call that reads an operation's current state. The operation is identified by
 * app, platform, correlation and operation type, plus an image id.
 */
package com.elvalia.aifilterslib.core.datasource.remote.statefetch;

import com.elvalia.aifilterslib.core.datasource.remote.statefetch.model.StateFetchApiResponse;

import hp.f_2;
import hp.t_2;
import hp.y_2;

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

    @f_2
    <T> Object fetchState(
            @y_2 @NotNull String path,
            @t_2("app_id") @NotNull String appId,
            @t_2("app_platform") @NotNull String appPlatform,
            @t_2("correlation_id") @NotNull String correlationId,
            @t_2("operation_type") @NotNull String operationType,
            @t_2("image_id") String imageId,
            @NotNull Continuation<? super Response<StateFetchApiResponse<T>>> continuation
    );
}
