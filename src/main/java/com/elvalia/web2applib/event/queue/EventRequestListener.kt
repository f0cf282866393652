/*
 * Hands each EventBox event request to Web2AppEventReporter in a new coroutine on the reporter's
 * scope, so the callback returns without waiting.
 */
package com.elvalia.web2applib.event.queue

import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

class EventRequestListener(private val reporter: Web2AppEventReporter) : EventBox.Config.Reporter.Listener {
    override fun onEventRequest(eventRequest: Event) {
        reporter.scope.launch {
            reporter.safeAddToEventQueue(eventRequest)
        }
    }
}
