/*
 * The kinds of reporter an application can add to EventBox beside its own server reporter: a
 * custom one that logs each event to a tracker of the application's choosing.
 */
package net.elvalia.analyticslib.eventbox

sealed class EventReporterConfig {

    class Custom(val customReporter: CustomReporter) : EventReporterConfig() {

        class CustomReporter(val reporter: EventLogger)
    }
}

fun interface EventLogger {
    fun log(event: Event)
}

/**
 * Decides whether a reporter takes an event.
 */
fun interface EventFilter {
    fun isTrackable(event: Event): Boolean
}
