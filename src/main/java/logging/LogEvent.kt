/*
 * What the libraries hand to a Logger: a text message or a caught exception.
 */
package logging

sealed class LogEvent {

    data class LogMessage(val message: String) : LogEvent()

    data class Message(val message: String) : LogEvent()

    data class LogMessageEvent(val message: String) : LogEvent()

    data class ExceptionEvent(val throwable: Throwable) : LogEvent()
}
