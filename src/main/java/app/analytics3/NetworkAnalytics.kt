/*
 * Reports the outcome of one network request as a "network_result" analytics event. Timing,
 * endpoint, operation type and result go into a mutable map, which is passed on together with the
 * event name and payload.
 */
package app.analytics3

import androidx.media3.common.u0_2
import androidx.media3.common.v0_2
import net.elvalia.analyticslib.eventbox.EventBox

object NetworkAnalytics {
    // Sends the "network_result" event with the request details as event data.
    @JvmStatic
    fun trackNetworkResult(timePassed: Long, endpointType: String, operationType: String, result: String) {
        val eventBox = EventBox
        val eventData = emptyMap<String, Any?>()
        val payload = u0_2.a("network_result", "eventName", eventData, "eventData", "payload")
        // Entries are added only after this map is passed to buildPayload, and the same map object
        // is passed again in the final call.
        val data = LinkedHashMap<String, Any?>()
        val eventPayload = MapMerger.merge(data, eventData, payload)
        val endpoint = "endpoint" to endpointType
        // The endpoint key is the first element of the created pair and its value is the second.
        data[endpoint.first] = endpoint.second
        data["operationType"] = operationType
        data["timePassed"] = timePassed
        data["result"] = result
        v0_2.c("network_result", data, eventPayload, eventBox)
    }
}
