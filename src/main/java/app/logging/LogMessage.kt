package app.logging

/**
 * Holds a text log message.
 *
 * @param message The message text.
 */
data class LogMessage(val message: String)
