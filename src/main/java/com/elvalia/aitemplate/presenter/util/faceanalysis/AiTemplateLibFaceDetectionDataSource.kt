/*
 * Runs ML Kit face detection on a bitmap and wraps the outcome in a success or error result that
 * carries the original request. Failures are returned as DetectionError instead of thrown, so
 * callers only need to branch on the result type.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await

class AiTemplateLibFaceDetectionDataSource {

    // Fast detection without landmarks, contours or classification
    @JvmField internal val options = FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
        .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
        .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
        .setMinFaceSize(0.15f)
        .build()

    /**
     * The detector client is created on first use from the fast, minimal options above, and then
     * reused for every call.
     */
    private val detector: FaceDetector? by lazy { FaceDetectorFactory(this)() as FaceDetector? }

    suspend fun detectFace(request: AiTemplateLibFaceDetectionRequest): AiTemplateLibFaceDetectionResult {
        return try {
            val bitmap = request.bitmap

            // A null or recycled bitmap is rejected before InputImage is built, because reading a
            // recycled bitmap would fail.
            if (detector == null || bitmap == null || bitmap.isRecycled) {
                return AiTemplateLibFaceDetectionResult.DetectionError(
                    faceDetectionRequest = request,
                    error = Throwable("FaceDetectionDataSource: bitmap is null or recycled")
                )
            }

            // A rotation of 0 means the bitmap is processed exactly as oriented.
            val inputImage = InputImage.fromBitmap(bitmap, 0)
            val task = detector!!.process(inputImage)
            // await suspends until the ML Kit task finishes. A failed task throws here, and the
            // catch below turns that into DetectionError.
            val faceList = task.await()

            AiTemplateLibFaceDetectionResult.DetectionSuccess(
                faceDetectionRequest = request,
                faceCount = faceList.size,
                faceList = faceList
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AiTemplateLibFaceDetectionResult.DetectionError(faceDetectionRequest = request, error = e)
        }
    }
}
