/*
 * The listener the application installs in ErrorReporter: each error goes to Logcat and to
 * Crashlytics as a non-fatal, each log line to Logcat and the Crashlytics log. Crashlytics that
 * cannot be reached (no Firebase app) never breaks the caller.
 */
package app.logging

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsErrorReporter : ErrorReporterListener, LogReporterListener {

    override fun onError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
        runCatching { FirebaseCrashlytics.getInstance().recordException(throwable) }
    }

    override fun onLog(logMessage: LogMessage) {
        Log.i(TAG, logMessage.message)
        runCatching { FirebaseCrashlytics.getInstance().log(logMessage.message) }
    }

    private companion object {
        const val TAG = "ErrorReporter"
    }
}
