/*
 * Holds the application context plus a lazily built face detector and its options. It also adapts
 * a FaceDetectionSuccessHandler to the Play services OnSuccessListener interface, so that task
 * success is forwarded to the handler.
 */
package app.facedetection

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction
import app.callbacks.OneArgCallback

internal class FaceDetectionHelper(context: Context) {

    val appContext = context
    val faceDetectorOptionsLazy = lazy(FaceDetectorFactory())
    val faceDetectorLazy = lazy(UploadActionFunction(this, 2))

    /**
     * Runs the detector on the request's image, decoded down to about photoSize pixels wide, and
     * waits for the task; the listeners recycle the bitmap and resume with Success or Error. An
     * image that cannot be read, or a device without the detector, gives Error at once.
     */
    suspend fun detectFaces(request: FaceDetectionMLKitDataSourceRequest): FaceDetectionResult {
        val detector = faceDetectorLazy.value as FaceDetector?
        val bitmap = runCatching { decodeBitmap(request) }.getOrNull()
        if (detector == null || bitmap == null) {
            bitmap?.recycle()
            return FaceDetectionResult.Error(request, Throwable("Image or face detector unavailable"))
        }
        val bitmapRef = Ref.ObjectRef<Bitmap?>().apply { element = bitmap }
        val targetWidth = bitmap.width
        return suspendCancellableCoroutine { continuation ->
            detector.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(
                    FaceDetectionSuccessListener(
                        FaceDetectionSuccessHandler(bitmapRef, continuation, request, this, targetWidth)
                    )
                )
                .addOnFailureListener(FaceDetectionFailureListener(bitmapRef, continuation, request))
                .addOnCanceledListener(FaceDetectionCancelListener(bitmapRef, continuation, request))
        }
    }

    private fun decodeBitmap(request: FaceDetectionMLKitDataSourceRequest): Bitmap? {
        val resolver = appContext.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(request.mediaUri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= request.photoSize) sampleSize *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return resolver.openInputStream(request.mediaUri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }

    class FaceDetectionSuccessListener(function: FaceDetectionSuccessHandler) :
        OnSuccessListener<Any?> {

        private val handler: OneArgCallback<Any?, Unit> = function

        override fun onSuccess(p1: Any?) {
            handler.invoke(p1)
        }
    }
}
