/*
 * The AI library's HTTP logging setting for an AlreRixProvider: bodies are logged only in debug
 * mode.
 */
package app.alrerix

import logging.LoggerConfig

class ApiService(private val provider: AlreRixProvider) : () -> LoggerConfig {
    override fun invoke() = LoggerConfig(isEnabled = provider.debugMode)
}
