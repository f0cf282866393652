package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import android.util.Log
import com.google.mlkit.vision.face.FaceDetection
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView
import app.facedetection.FaceDetectionHelper
import app.logging.ErrorReporter

class UploadActionFunction(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val t = target as UploadFragment
            t.vpnDialog?.dialog?.dismiss()
            t.checkNetworkAndStart()
        }
        1 -> {
            val t = target as BeforeAfterImageView
            t.invalidate()
        }
        else -> {
            val t = target as FaceDetectionHelper
            // The native face detection library may be missing on some devices
            try {
                FaceDetection.getClient(t.faceDetectorOptionsLazy.value)
            } catch (e: UnsatisfiedLinkError) {
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.reportError(e)
                null
            }
        }
    }
}
