/*
 * Suspending lookup of an image analysis result for a request model and correlation id. The caller
 * chooses the payload type T carried in the returned wrapper.
 */
package com.elvalia.aitemplate.controller.remote.fetch;

import com.elvalia.aitemplate.controller.remote.fetch.model.ImageAnalysisFetchResponseWrapper;
import com.elvalia.aitemplate.controller.remote.send.model.ImageAnalysisRequestModel;

import kotlin.coroutines.Continuation;

public interface ImageAnalysisFetchDataSource {
    <T> Object fetchImageAnalysis(
            ImageAnalysisRequestModel imageAnalysisRequestModel,
            String correlationId,
            Continuation<? super ImageAnalysisFetchResponseWrapper<T>> continuation);
}
