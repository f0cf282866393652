/*
 * Forwards a Throwable to the globally registered ErrorReporter listener, and logs a setup hint
 * when no listener is set. The constructor's kind selects whether UnknownHostException is filtered
 * out before reporting.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import android.util.Log
import app.logging.ErrorReporter
import java.net.UnknownHostException

internal class ErrorReportingAction(private val kind: Int) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // With kind 0 every throwable is reported. Any other value skips UnknownHostException and
        // its subclasses, so with kind 1 a failed host lookup produces neither the hint nor a
        // report.
        when (kind) {
            0 -> {
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?",
                    )
                }
                // If no listener is set, the error is not delivered anywhere and only the hint
                // above is logged.
                ErrorReporter.listener?.onError(e)
            }

            else -> {
                // Network reachability failures are not reported
                if (e !is UnknownHostException) {
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?",
                        )
                    }
                    ErrorReporter.listener?.onError(e)
                }
            }
        }
    }
}
