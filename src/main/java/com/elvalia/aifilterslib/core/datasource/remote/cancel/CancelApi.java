/*
 * Declares one remote call that cancels an operation. The caller supplies the path, and the call
 * also sends correlation_id and operation_type.
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel;

import retrofit2.http.PATCH;
import retrofit2.http.Query;
import retrofit2.http.Url;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public interface CancelApi {

    /**
     * Suspends until the call completes. The body type is Unit, so the outcome is known only from
     * the Response status.
     */
    @PATCH
    Object cancelOperation(
            @Url @NotNull String path,
            @Query("correlation_id") @NotNull String correlationId,
            @Query("operation_type") @NotNull String operationType,
            @NotNull Continuation<? super Response<Unit>> continuation
    );
}
