/*
 * PUTs a raw OkHttp RequestBody to the path ".", which resolves against the client's base URL, and
 * reads only the status as Response of Unit.
 */
package com.elvalia.aitemplate.controller.remote.upload;

import retrofit2.http.Body;
import retrofit2.http.PUT;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.Response;

public interface ImageUploadService {
    @PUT(".")
    Object upload(@Body RequestBody body, Continuation<? super Response<Unit>> continuation);
}
