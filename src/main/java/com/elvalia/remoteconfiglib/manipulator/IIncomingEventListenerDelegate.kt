package com.elvalia.remoteconfiglib.manipulator

import net.elvalia.analyticslib.eventbox.Event

/**
 * Told of each event request EventBox sends while a manipulator is connected.
 */
internal fun interface IIncomingEventListenerDelegate {
    fun onIncomingEvent(event: Event)
}
