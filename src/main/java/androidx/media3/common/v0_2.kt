/*
 * Not Media3: the app's helper that sends one analytics event, built from a name, its data and its
 * payload, through the given EventBox.
 */
package androidx.media3.common

import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox

object v0_2 {

    @JvmStatic
    fun c(eventName: String, data: Map<*, *>, payload: Map<*, *>, eventBox: EventBox) {
        eventBox.sendEvent(Event(eventName, data.entries.associate { it.key.toString() to it.value }, payload))
    }
}
