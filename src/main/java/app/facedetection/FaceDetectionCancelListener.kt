/*
 * Handles cancellation of the face-detection task. It recycles and clears the shared bitmap, then
 * resumes the waiting coroutine with an Error result that carries the request.
 */
package app.facedetection

import android.graphics.Bitmap
import com.google.android.gms.tasks.OnCanceledListener
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class FaceDetectionCancelListener(
    private val bitmapRef: Ref.ObjectRef<Bitmap?>,
    private val continuation: CancellableContinuation<FaceDetectionResult>,
    private val request: FaceDetectionMLKitDataSourceRequest
) : OnCanceledListener {

    override fun onCanceled() {

        bitmapRef.element?.recycle()
        bitmapRef.element = null


        // Cancellation is delivered as a successful Result that holds an Error. The awaiting
        // caller therefore receives a FaceDetectionResult instead of a thrown exception.
        val exception = Throwable("Face detection task is cancelled")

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
