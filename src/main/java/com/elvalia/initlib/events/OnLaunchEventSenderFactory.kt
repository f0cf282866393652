/*
 * Runs a fixed list of event senders once the set of initialized libraries is known. Each sender
 * whose dependencies were all initialized has its resetEvents call run under a time limit. A
 * sender that is skipped or times out becomes a Throwable for ErrorReporter's listener, or a
 * Logcat reminder when no listener is set. Senders run one after another, so a slow one delays the
 * rest by up to the limit.
 */
package com.elvalia.initlib.events

import android.util.Log
import app.logging.ErrorReporter
import kotlinx.coroutines.withTimeoutOrNull

class OnLaunchEventSenderFactory {

    companion object {
        /**
         * Milliseconds given to withTimeoutOrNull, so each sender gets at most ten seconds.
         */
        private const val EVENT_SENDING_TIMEOUT = 10000L
    }

    private val eventSenders = mutableListOf<EventInitializer>()

    init {
        // Insertion order here is the order in which sendEvents runs the senders.
        eventSenders.add(EventBoxResetInitializer())
        eventSenders.add(AcquisitionLogEventSender())
    }

    suspend fun sendEvents(initializedLibraries: Set<Class<*>>) {
        eventSenders.forEach { eventItem ->
            val eventItemDependencies = eventItem.getDependencies()

            // An empty dependency list makes all() true, so such a sender always runs.
            val isEligibleForSending = eventItemDependencies.all { requiredInstance ->
                initializedLibraries.contains(requiredInstance)
            }

            if (isEligibleForSending) {
                sendEventWithTimeout(eventItem = eventItem)
            } else {
                val error =
                    Throwable("Required libraries for ${eventItem::class.java.simpleName} not initialized: $eventItemDependencies")
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.reportError(error)
            }
        }
    }

    suspend fun sendEventWithTimeout(eventItem: EventInitializer) {
        if (withTimeoutOrNull(EVENT_SENDING_TIMEOUT) { eventItem.resetEvents() } == null) {
            val error = Throwable("Timeout while sending event: ${eventItem::class.java.simpleName}")
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.reportError(error)
        }
    }
}
