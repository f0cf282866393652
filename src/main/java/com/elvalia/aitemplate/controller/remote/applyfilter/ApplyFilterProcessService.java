/*
 * Posts an ApplyFilterRequestModel to the process path and resumes with a Response of Unit, so
 * only the status and headers are read.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter;

import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface ApplyFilterProcessService {
    @POST("process")
    Object process(@Body ApplyFilterRequestModel body, Continuation<? super Response<Unit>> continuation);
}
