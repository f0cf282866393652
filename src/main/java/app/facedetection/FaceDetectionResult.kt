/*
 * A closed set of outcomes that a detection await can end with. Success carries the face list, its
 * count and the small-face flag, Error carries the cause, and both keep the request.
 */
package app.facedetection

import com.google.mlkit.vision.face.Face

sealed class FaceDetectionResult {

    data class Success(
        val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest,
        val faceCount: Int,
        val faceList: List<Face>,
        val isFaceSmall: Boolean
    ) : FaceDetectionResult()

    data class Error(
        val faceDetectionMLKitDataSourceRequest: FaceDetectionMLKitDataSourceRequest,
        val error: Throwable
    ) : FaceDetectionResult()
}
