/*
 * Posts an ImageAnalysisRequestModel to the signed-url path and resumes with a Response of
 * ImageAnalysisResponseModel. It takes the same request model that the send data source takes.
 */
package com.elvalia.aitemplate.controller.remote.send;

import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel;
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseModel;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import retrofit2.Response;

public interface ImageAnalysisSignedUrlService {
    @POST("signed-url")
    Object fetchSignedUrl(@Body ImageAnalysisRequestModel body,
            Continuation<? super Response<ImageAnalysisResponseModel>> continuation);
}
