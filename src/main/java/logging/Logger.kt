/*
 * Takes log entries. An implementation writes LogMessage entries; a LogEvent is turned into the
 * matching LogMessage (an exception into an error entry with its message) and logged the same way.
 */
package logging

interface Logger {

    fun log(loggingMessage: LogMessage)

    fun log(logEvent: LogEvent) {
        log(
            when (logEvent) {
                is LogEvent.ExceptionEvent -> LogMessage.ErrorMessage(logEvent.throwable.message, logEvent.throwable)
                is LogEvent.LogMessage -> LogMessage.InfoMessage(logEvent.message)
                is LogEvent.Message -> LogMessage.InfoMessage(logEvent.message)
                is LogEvent.LogMessageEvent -> LogMessage.InfoMessage(logEvent.message)
            }
        )
    }
}
