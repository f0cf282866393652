/*
 * Sends each event to every remote reporter in order, one at a time, iterating a snapshot of the
 * copy-on-write list.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter

import java.util.concurrent.CopyOnWriteArrayList
import net.elvalia.analyticslib.eventbox.Event

class EventReporterExecutor(
    private val eventReporters: CopyOnWriteArrayList<RemoteEventReporter>
) {
    suspend fun report(event: Event) {
        eventReporters.forEach { reporter ->
            reporter.report(event)
        }
    }
}
