/*
 * Declares one remote call that cancels an operation. The caller supplies the path, and the call
 * also sends correlation_id and operation_type.
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel;

import hp.n_2;
import hp.t_2;
import hp.y_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public interface CancelApi {

    /**
     * Suspends until the call completes. The body type is Unit, so the outcome is known only from
     * the Response status.
     */
    @n_2
    Object cancelOperation(
            @y_2 @NotNull String path,
            @t_2("correlation_id") @NotNull String correlationId,
            @t_2("operation_type") @NotNull String operationType,
            @NotNull Continuation<? super Response<Unit>> continuation
    );
}
