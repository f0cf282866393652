package com.elvalia.remoteconfiglib.manipulator

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Connected to EventBox by a manipulator: hands each event request on to the manipulator's
 * listener delegates.
 */
internal class RemoteConfigInterceptor(private val manipulator: JsonManipulator) : EventBox.Config.Reporter.Listener {
    override fun onEventRequest(eventRequest: Event) {
        manipulator.onIncomingEvent(eventRequest)
    }
}
