/*
 * The process-wide place where caught errors and log lines are handed on. The application
 * installs the listeners at start; until then callers only write a Logcat reminder.
 */
package app.logging

object ErrorReporter {

    @JvmStatic
    var listener: ErrorReporterListener? = null

    /**
     * The same listener as [listener], under the name some callers use.
     */
    @JvmStatic
    var errorReporterListener: ErrorReporterListener?
        get() = listener
        set(value) {
            listener = value
        }

    @JvmStatic
    var logReporterListener: LogReporterListener? = null
}

interface ErrorReporterListener {

    fun onError(throwable: Throwable)

    fun report(throwable: Throwable) = onError(throwable)

    fun reportError(throwable: Throwable) = onError(throwable)
}

fun interface LogReporterListener {
    fun onLog(logMessage: LogMessage)
}
