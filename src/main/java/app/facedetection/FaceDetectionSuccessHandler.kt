/*
 * Completes a waiting face-detection coroutine once detection succeeds. It frees the input bitmap,
 * counts the faces, decides whether every face is too small for the image, and resumes with a
 * Success result. It shares the bitmap holder and the continuation with the cancel and failure
 * listeners, and each of them releases the bitmap.
 */
package app.facedetection

import android.graphics.Bitmap
import app.callbacks.OneArgCallback
import com.google.mlkit.vision.face.Face
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

/**
 * This listener is triggered once face detection process is finished successfully.
 * Resume the coroutine which awaits on the result.
 */
internal class FaceDetectionSuccessHandler(
    private val bitmapRef: Ref.ObjectRef<Bitmap?>,
    private val continuation: CancellableContinuation<FaceDetectionResult>,
    private val request: FaceDetectionMLKitDataSourceRequest,
    private val helper: FaceDetectionHelper,
    private val targetWidth: Int
) : OneArgCallback<Any?, Unit> {

    companion object {
        // Small photo filter.
        // A face counts as small when neither its width nor its height, scaled by
        // imageWidth / targetWidth, reaches this many pixels.
        private const val minimumFaceRatio = 200
    }

    override fun invoke(p1: Any?) {

        // The raw result is cast to a list of ML Kit faces. An empty list gives faceCount 0, and
        // isFaceSmall is true when imageWidth is positive, because none() of an empty list holds.
        val faces = p1 as List<Face>

        //region RECYCLE

        bitmapRef.element?.recycle()
        // Clearing the shared reference after recycling stops any other holder of the same
        // reference from using or recycling the bitmap again.
        bitmapRef.element = null
        //endregion

        val faceCount = faces.size

        val isFaceSmallFaceList = faces.map { face ->
            face.boundingBox
        }

        val isFaceSmall: Boolean
        if (request.imageWidth > 0) {
            // For example, imageWidth 1200 and targetWidth 600 give a scale of 2. A 90 by 120 box
            // then scales to 180 by 240, and because 240 reaches 200, that face is not small and
            // isFaceSmall is false.
            val scale = request.imageWidth / targetWidth.toFloat()
            isFaceSmall = isFaceSmallFaceList.none { r ->
                r.width() * scale >= minimumFaceRatio || r.height() * scale >= minimumFaceRatio
            }
        } else {
            // A non-positive imageWidth, such as the request's -1, skips the size check and
            // reports the faces as not small.
            isFaceSmall = false
        }

        continuation.resumeWith(
            Result.success(
                FaceDetectionResult.Success(
                    faceDetectionMLKitDataSourceRequest = request,
                    faceCount = faceCount,
                    faceList = faces,
                    isFaceSmall = isFaceSmall
                )
            )
        )
    }
}
