/*
 * GET on the state path that sends app id, app platform, correlation id and operation type as
 * query parameters. It resumes with a Response holding an ImageAnalysisResponseModel of the
 * caller's chosen type T.
 */
package com.elvalia.aitemplate.controller.remote.fetch;

import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisResponseModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface ImageAnalysisStateService {
    @GET("state")
    Object fetchState(
            @Query("app_id") String appId,
            @Query("app_platform") String appPlatform,
            @Query("correlation_id") String correlationId,
            @Query("operation_type") String operationType,
            Continuation<? super Response<ImageAnalysisResponseModel<Object>>> continuation);
}
