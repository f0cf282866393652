/*
 * Adapts a configured custom reporter to the remote reporter interface by passing every reported
 * event, unchanged, to that reporter's log call.
 */
package app.analytics2

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventReporterConfig
import net.elvalia.analyticslib.eventbox.internal.reporter.RemoteEventReporter

internal class CustomEventReporter(
    private val custom: EventReporterConfig.Custom.CustomReporter
) : RemoteEventReporter {
    override suspend fun report(event: Event) {
        custom.reporter.log(event)
    }
}
