/*
 * Sends each log entry to every held logger in order: a DebugLogger first, then the Crashlytics
 * logger when one is given.
 */
package logging

import com.elvalia.initlib.initializers.CrashlyticsLogger

internal class CompositeLogger(crashlyticsLogger: CrashlyticsLogger?) : Logger {

    private var currentLogger: Logger? = null

    private val loggers = arrayListOf<Logger>(DebugLogger()).apply {
        crashlyticsLogger?.let {
            add(it)
        }
    }

    override fun log(loggingMessage: LogMessage) {
        // Each logger receives a newly built copy of the entry rather than the original.
        loggers.forEach { loggingLib ->
            val logMessageInternal = when (loggingMessage) {
                is LogMessage.ErrorMessage -> {
                    // String templating turns a null message into the text "null", so
                    // ErrorMessage(null, e) arrives as ErrorMessage("null", e) and every logger
                    // gets a non-null message.
                    LogMessage.ErrorMessage("${loggingMessage.message}", loggingMessage.error)
                }
                is LogMessage.InfoMessage -> {
                    LogMessage.InfoMessage("${loggingMessage.message}")
                }
            }
            loggingLib.log(logMessageInternal)
        }
    }
}
