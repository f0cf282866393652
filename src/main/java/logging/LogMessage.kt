/*
 * Two kinds of log entry, errors that carry a Throwable and plain info text, passed to Logger
 * implementations.
 */
package logging

sealed class LogMessage(message: String?) {

    abstract val message: String?

    data class ErrorMessage(override val message: String?, val error: Throwable) :
        LogMessage(message)

    data class InfoMessage(override val message: String) : LogMessage(message)
}
