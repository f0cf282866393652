/*
 * Stamps each non-null message with the current time minus core.d and hands it to the controller's
 * e inside a new x_2. runCatching swallows any exception, which drops that message, and null
 * messages are ignored.
 */
package com.elvalia.initlib.initializers

import com.google.firebase.crashlytics.internal.common.g0_2
import com.google.firebase.crashlytics.internal.common.w_2
import com.google.firebase.crashlytics.internal.common.x_2
import logging.LogMessage
import logging.Logger

class CrashlyticsLogger : Logger {
    override fun log(loggingMessage: LogMessage) {
        loggingMessage.message?.let { message ->
            runCatching {
                // Queues the message for the Crashlytics log.
                val core: g0_2 = v9.a_2.a().a
                val timestamp = System.currentTimeMillis() - core.d
                val controller: w_2 = core.g
                controller.e.a(x_2(controller, timestamp, message))
            }
        }
    }
}
