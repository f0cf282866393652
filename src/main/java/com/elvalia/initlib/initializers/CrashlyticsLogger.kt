/*
 * Hands each non-null message to the Crashlytics log. runCatching swallows any exception, which
 * drops that message, and null messages are ignored.
 */
package com.elvalia.initlib.initializers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.LogMessage
import logging.Logger

class CrashlyticsLogger : Logger {
    override fun log(loggingMessage: LogMessage) {
        loggingMessage.message?.let { message ->
            runCatching {
                // Queues the message for the Crashlytics log, stamped with the time since start.
                FirebaseCrashlytics.getInstance().log(message)
            }
        }
    }
}
