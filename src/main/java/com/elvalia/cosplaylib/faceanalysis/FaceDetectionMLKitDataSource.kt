/*
 * Counts the faces in an image given by a Uri using ML Kit, and flags when every detected face is
 * tiny. detectFace loads the image through Glide with a 500-pixel target size and passes it to a
 * detector that is created lazily. It turns the detector task's success, cancel and failure
 * callbacks into a single suspended result. If the native detector fails to load, the detector
 * stays null and every call returns an Error.
 */
package com.elvalia.cosplaylib.faceanalysis

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.FutureTarget
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.logging.ErrorReporter

/** This component is responsible to generate [FaceDetectionMLKitDataSourceResult]
 * whether the provided [FaceDetectionMLKitDataSourceRequest] successful or not.
 *
 * Face count detection is done by [FaceDetector] from Mlkit.
 * The detected face bounds are also checked by [isFaceSmall]; if every face is
 * smaller than a predefined threshold, the result is marked as having small faces.
 *
 */
class FaceDetectionMLKitDataSource {

    /**
     * The detector returns only bounding boxes: no landmarks, classification or contours. Faces
     * narrower than 0.15 of the image width are not reported.
     */
    private val options by lazy {
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .setMinFaceSize(FACE_PROPORTION)
            .build()
    }

    /**
     * The lazy block runs once, on first access. A null caused by UnsatisfiedLinkError is kept, so
     * later calls do not retry loading.
     */
    private val faceDetector: FaceDetector? by lazy {
        try {
            FaceDetection.getClient(options)
        } catch (e: UnsatisfiedLinkError) {
            // The error is logged locally only when no listener is registered, so it does not go
            // unseen.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }

            ErrorReporter.listener?.onError(e)

            null
        }
    }

    /**
     * Checks whether every face is smaller than the minimum size in both width and height.
     *
     * @param faces List of face bounds in the photo
     * @return True, if all faces are small (or there are none), false otherwise
     * or if the face dimensions cannot be read.
     */
    private fun isFaceSmall(faces: List<Rect>): Boolean {

        try {
            // A face counts as large when either side reaches 10. For example, an 8x12 box is not
            // small because its height is 12, while an 8x9 box is small. An empty list skips this
            // check and returns true.
            if (faces.any { it.width() >= DEFAULT_MIN_FACE || it.height() >= DEFAULT_MIN_FACE }) {
                return false
            }
        } catch (ex: Exception) {
            // face dimensions could not be read
            return false
        }

        return true
    }

    /**
     * Runs face detection operation and returns [FaceDetectionMLKitDataSourceResult]
     * with number of faces and face small status (by [isFaceSmall]).
     *
     */
    suspend fun detectFace(
        context: Context,
        faceDetectionDataSourceRequest: FaceDetectionMLKitDataSourceRequest
    ): FaceDetectionMLKitDataSourceResult =
        suspendCancellableCoroutine { continuation ->

            if (faceDetector == null) {
                // Resuming and then returning is required so the continuation is resumed only
                // once.
                continuation.resume(
                    FaceDetectionMLKitDataSourceResult.Error(
                        faceDetectionDataSourceRequest,
                        IllegalStateException("Could not initialize mlkit.")
                    )
                )
                return@suspendCancellableCoroutine
            }

            // This value is passed to Glide's override as both the target width and the target
            // height.
            val defaultImageSize = 500

            var futureTarget: FutureTarget<Bitmap>? = null
            val image: InputImage =
                try {
                    // get() blocks until Glide delivers the bitmap. A missing or undecodable Uri
                    // throws here and becomes an Error result.
                    val target =
                        Glide.with(context)
                            .asBitmap().load(faceDetectionDataSourceRequest.mediaUri)
                            .downsample(DownsampleStrategy.CENTER_INSIDE).override(defaultImageSize, defaultImageSize)
                            .submit()
                    futureTarget = target
                    val requestedBitmap = target.get()
                    // A rotation of 0 means the detector treats the bitmap as upright.
                    InputImage.fromBitmap(requestedBitmap, 0)
                } catch (e: Exception) {
                    futureTarget?.let { Glide.with(context).clear(it) }
                    continuation.resume(
                        FaceDetectionMLKitDataSourceResult.Error(
                            faceDetectionDataSourceRequest,
                            Throwable(e)
                        )
                    )
                    return@suspendCancellableCoroutine
                }

            // The detector is null if ML Kit could not be loaded.
            faceDetector?.let { fDetector ->

                val task = fDetector.process(image)
                // A Task finishes in exactly one of success, cancellation or failure, so only one
                // listener resumes the continuation.
                task
                    ?.addOnSuccessListener { faces ->

                        val faceNumber = faces.size

                        // The boxes are in pixels of the loaded bitmap, not of the original media,
                        // so the size check depends on how Glide scaled the image.
                        val faceBoundaries = faces.map { it.boundingBox }

                        val isFaceSmall = isFaceSmall(faceBoundaries)

                        // The raw ML Kit faces are returned together with the derived count and
                        // size flag.
                        continuation.resume(
                            FaceDetectionMLKitDataSourceResult.Success(
                                faceDetectionMLKitDataSourceRequest = faceDetectionDataSourceRequest,
                                faceCount = faceNumber,
                                faceList = faces,
                                isFaceSmall = isFaceSmall
                            )
                        )
                    }
                    ?.addOnCanceledListener {
                        // When the task is cancelled, the caller receives an Error and the
                        // coroutine does not hang.
                        continuation.resume(
                            FaceDetectionMLKitDataSourceResult.Error(
                                faceDetectionDataSourceRequest,
                                Throwable("Face detection task is cancelled")
                            )
                        )
                    }
                    ?.addOnFailureListener {
                        // The task's own exception is passed through unchanged.
                        continuation.resume(
                            FaceDetectionMLKitDataSourceResult.Error(
                                faceDetectionDataSourceRequest,
                                it
                            )
                        )
                    }
                    ?.addOnCompleteListener {
                        Glide.with(context.applicationContext).clear(futureTarget)
                    }
            }

            continuation.invokeOnCancellation {}
        }

    companion object {
        // const for ml-kit face detection.
        // Minimum face size as a proportion of the image.
        private const val FACE_PROPORTION = 0.15f
        /**
         * This is the pixel threshold used by isFaceSmall. It is compared against the integer box
         * width and height.
         */
        private const val DEFAULT_MIN_FACE = 10f
    }
}
