/*
 * Provides a ResultNotifier listener that ignores every Outcome, and a shared helper that forwards
 * a Throwable to ErrorReporter's listener.
 */
package com.elvalia.initlib.initializers

import android.util.Log
import callbacks.ResultNotifier
import app.logging.ErrorReporter
import results.Outcome

internal class ErrorReportingCallback : ResultNotifier.Listener<Outcome> {

    // Results are accepted without further handling.
    override fun invoke(result: Outcome) {}

    fun reportError(error: Throwable) {
            // With no listener, only this Logcat reminder is written and the error itself is
            // dropped.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.reportError(error)
        }
}
