/*
 * Marks as trackable exactly the six event names that Web2AppEventReporter.safeAddToEventQueue
 * handles; matching is exact and case-sensitive, and any other name returns false.
 */
package com.elvalia.web2applib.event.queue

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventFilter

class Web2AppEventFilter : EventFilter {
    override fun isTrackable(event: Event): Boolean {
        val eventName = event.name
        return eventName == "proView"
                || eventName == "proContinue"
                || eventName == "proSuccess"
                || eventName == "app_convert"
                || eventName == "myFirstOpen"
                || eventName == "app_edit"
    }
}
