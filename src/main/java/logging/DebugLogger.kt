/*
 * Logger whose log returns at once while enabled is false. When enabled, an error entry takes the
 * Throwable's message rather than the entry's own text.
 */
package logging

internal class DebugLogger : Logger {

    private val enabled = false

    override fun log(loggingMessage: LogMessage) {

        if (!enabled) {
            return
        }

        val message = when (loggingMessage) {
            is LogMessage.ErrorMessage -> {
                loggingMessage.error.message
            }
            is LogMessage.InfoMessage -> {
                loggingMessage.message
            }
        }
    }
}
