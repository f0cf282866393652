/*
 * Holds the application context plus a lazily built face detector and its options. It also adapts
 * a FaceDetectionSuccessHandler to the Play services OnSuccessListener interface, so that task
 * success is forwarded to the handler.
 */
package app.facedetection

import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener
import com.elvalia.cosplaylib.feature.talnerix.upload.ui.UploadActionFunction
import app.callbacks.OneArgCallback

internal class FaceDetectionHelper(context: Context) {

    val appContext = context
    val faceDetectorLazy = lazy(FaceDetectorFactory())
    val faceDetectorOptionsLazy = lazy(UploadActionFunction(this, 2))

    class FaceDetectionSuccessListener(function: FaceDetectionSuccessHandler) :
        OnSuccessListener<Any?> {

        private val handler: OneArgCallback<Any?, Unit> = function

        override fun onSuccess(p1: Any?) {
            handler.invoke(p1)
        }
    }
}
