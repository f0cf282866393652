/*
 * Handles a failed face-detection task the same way as cancellation, except that the task's own
 * exception goes into the Error result. The shared bitmap is recycled and cleared first.
 */
package app.facedetection

import android.graphics.Bitmap
import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class FaceDetectionFailureListener(
    private val bitmapRef: Ref.ObjectRef<Bitmap?>,
    private val continuation: CancellableContinuation<FaceDetectionResult>,
    private val request: FaceDetectionMLKitDataSourceRequest
) : OnFailureListener {

    override fun onFailure(exception: Exception) {

        bitmapRef.element?.recycle()
        bitmapRef.element = null

        // Because of Result.success, the continuation never resumes exceptionally here, so callers
        // must check for the Error case.
        continuation.resumeWith(
            Result.success(
                FaceDetectionResult.Error(
                    error = exception,
                    faceDetectionMLKitDataSourceRequest = request
                )
            )
        )
    }
}
