package com.elvalia.cosplaylib.faceanalysis

import com.google.mlkit.vision.face.Face

/**
 * Represents the result of a face detection analysis operation
 *
 * Sealed class hierarchy that encapsulates the outcome of face detection processing,
 * distinguishing between successful analysis and error conditions
 *
 * @property faceDetectionMLKitDataSourceRequest The original request that was processed to generate this result
 */
sealed class FaceDetectionMLKitDataSourceResult(
    open val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest
) {

    /**
     * Successful face detection result
     *
     * @property faceDetectionMLKitDataSourceRequest The original request that generated this result
     * @property faceCount Number of faces detected in the image
     * @property faceList List of ML Kit face objects for the detected faces
     * @property isFaceSmall Indicates whether detected faces are considered small
     */
    data class Success(
        override val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest,
        val faceCount: Int,
        val faceList: List<Face> = mutableListOf(),
        val isFaceSmall: Boolean
    ) : FaceDetectionMLKitDataSourceResult(faceDetectionMLKitDataSourceRequest)

    /**
     * Error result for face detection operations
     *
     * @property faceDetectionMLKitDataSourceRequest The original request that generated this result
     * @property error The exception that occurred during face detection processing
     */
    data class Error(
        override val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest,
        val error: Throwable
    ) : FaceDetectionMLKitDataSourceResult(faceDetectionMLKitDataSourceRequest)
}
