/*
 * Whether a library writes its own log lines (on in debug builds).
 */
package logging

data class LoggerConfig(val isEnabled: Boolean)
