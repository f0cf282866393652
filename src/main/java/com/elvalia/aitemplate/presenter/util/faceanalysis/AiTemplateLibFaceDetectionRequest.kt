package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.graphics.Bitmap

/**
 * Represents a face detection request.
 *
 * @param bitmap Bitmap provided for detection.
 * @param minFace Minimum face size.
 */
data class AiTemplateLibFaceDetectionRequest(
    val bitmap: Bitmap?,
    val minFace: Float
)
