/*
 * Hands errors of the analytics sender to the app's error reporter.
 */
package errorhandling

import android.util.Log
import app.logging.ErrorReporter
import errors.ErrorListener

class ErrorCallbackImpl : ErrorListener {
    override fun onError(throwable: Throwable) {
        if (ErrorReporter.listener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.onError(throwable)
    }
}
