/*
 * Builds the face detector settings the gallery uses: fast mode, since it only counts faces.
 */
package app.facedetection

import com.google.mlkit.vision.face.FaceDetectorOptions

internal class FaceDetectorFactory : () -> FaceDetectorOptions {
    override fun invoke(): FaceDetectorOptions =
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .build()
}
