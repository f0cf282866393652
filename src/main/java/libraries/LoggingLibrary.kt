/*
 * Crash and log reporting: errors and log lines go to Crashlytics.
 */
package libraries

import app.logging.CrashlyticsErrorReporter
import app.logging.ErrorReporterListener
import app.logging.LogReporterListener

class LoggingLibrary : InitLibrary() {
    private val reporter = CrashlyticsErrorReporter()

    val errorReporter: ErrorReporterListener get() = reporter

    val logReporter: LogReporterListener get() = reporter
}
