/*
 * Publishes each file box result to a subject, then reports failures to the app error reporter.
 */
package download

import android.util.Log
import callback.OneArgCallback
import app.logging.ErrorReporter
import io.reactivex.subjects.BehaviorSubject
import java.net.UnknownHostException

class ErrorLogger(val subject: BehaviorSubject<FileBoxResult>) : OneArgCallback<Any, Any> {

    override fun invoke(t: Any): Any {
        t as FileBoxResult
        // Every result, including failures, reaches the subject before any reporting, so
        // subscribers always see it.
        subject.onNext(t)
        if (t is FileBoxResult.Failure) {
            val cause = t.cause
            // UnknownHostException failures are never reported.
            if (cause !is UnknownHostException) {
                // Without a registered listener, the failure is only logged as a reminder and goes
                // nowhere else.
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.onError(cause)
            }
        }
        return Unit
    }
}
