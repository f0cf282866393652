/*
 * Declares one POST call whose full URL is supplied at call time, sending an ApplyFilterRequest
 * body and resuming the caller with a Response wrapping an ApplyFilterResult.
 */
package com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter;

import applyfilter.ApplyFilterRequest;
import applyfilter.ApplyFilterResult;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

public interface ApplyFilterService {
    @POST
    Object applyFilter(
            @Url @NotNull String url,
            @Body @NotNull ApplyFilterRequest body,
            @NotNull Continuation<? super Response<ApplyFilterResult>> continuation);
}
