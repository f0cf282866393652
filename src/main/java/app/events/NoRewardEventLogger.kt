/*
 * Logs an analytics event under the given name. Its data map carries a type entry set to no_reward
 * and is passed to v0_2.c together with the EventBox object.
 */
package app.events

import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import app.analytics3.MapMerger
import net.elvalia.analyticslib.eventbox.EventBox

object NoRewardEventLogger {
    fun logNoReward(eventName: String) {
        val eventBox = EventBox
        // The payload is always empty, so callers supply only the event name.
        val payload = emptyMap<String, Any>()
        val checkedPayload = u0_2.a(eventName, "eventName", payload, "eventData", "payload")
        val eventData = LinkedHashMap<String, Any>()
        val eventPayload = MapMerger.merge(eventData, payload, checkedPayload)
        val typePair = "type" to "no_reward"
        eventData[typePair.first] = typePair.second
        v0_2.c(eventName, eventData, eventPayload, eventBox)
    }
}
