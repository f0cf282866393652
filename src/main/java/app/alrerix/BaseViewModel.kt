/*
 * Builds the AI library's logger for an AlreRixProvider: messages go to the log while the
 * provider is in debug mode, and every exception reported is handed to the provider's error
 * callback.
 */
package app.alrerix

import android.util.Log
import logging.LogMessage
import logging.Logger

class BaseViewModel(
    private val provider: AlreRixProvider,
    private val callback: (Throwable) -> Unit
) : () -> Logger {
    override fun invoke(): Logger = object : Logger {
        override fun log(loggingMessage: LogMessage) {
            when (loggingMessage) {
                is LogMessage.ErrorMessage -> callback(loggingMessage.error)
                is LogMessage.InfoMessage -> if (provider.debugMode) Log.d("AlreRix", loggingMessage.message)
            }
        }
    }
}
