/*
 * Suspending send of an ImageAnalysisRequestModel that resumes with an
 * ImageAnalysisResponseWrapper, leaving the transport to implementations.
 */
package com.elvalia.aitemplate.controller.remote.send;

import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel;
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisResponseWrapper;

import kotlin.coroutines.Continuation;

public interface ImageAnalysisSendDataSource {
    Object send(ImageAnalysisRequestModel imageAnalysisRequestModel,
            Continuation<? super ImageAnalysisResponseWrapper> continuation);
}
