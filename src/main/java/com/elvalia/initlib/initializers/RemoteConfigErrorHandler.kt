/*
 * Receives errors from the remote config library and passes each Throwable unchanged to
 * ErrorReporter's listener. If no listener is registered, only a Logcat reminder is written and
 * the error is lost.
 */
package com.elvalia.initlib.initializers

import android.util.Log
import com.elvalia.remoteconfiglib.ErrorCallback
import app.logging.ErrorReporter

internal class RemoteConfigErrorHandler: ErrorCallback {
    override fun onError(throwable: Throwable) {
        if (ErrorReporter.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.reportError(throwable)
    }
}
