/*
 * Builds analytics events that always carry the current image source and image id, then passes the
 * name, the data items, the merged payload and EventBox to v0_2.c. imageId and imageSrc are shared
 * singleton state that each call reads, so set them before logging. logEventWithValues differs
 * only in adding the caller's pairs first.
 */
package app.edit2

import androidx.media3.common.u0_2
import androidx.media3.common.v0_2

import app.analytics3.MapMerger

import net.elvalia.analyticslib.eventbox.EventBox

object ImageEventLogger {

    /**
     * Both fields start empty and keep their last value across events until they are reassigned.
     */
    var imageId: String = ""

    var imageSrc: String = ""

    fun logEvent(name: String) {
        val eventBox = EventBox
        val eventData = emptyMap<String, Any?>()
        val payload = u0_2.a(name, "eventName", eventData, "eventData", "payload")
        val dataItems = LinkedHashMap<String, Any?>()
        val payloadItems = MapMerger.merge(dataItems, eventData, payload)

        // Every event carries the current image source and id as data items
        val imageSrcItem = "imgSrc" to imageSrc
        dataItems[imageSrcItem.first] = imageSrcItem.second
        val imageIdItem = "imgId" to imageId
        dataItems[imageIdItem.first] = imageIdItem.second

        v0_2.c(name, dataItems, payloadItems, eventBox)
    }

    /** The same as logEventWithValues, under the name the face editor's view model calls. */
    fun logEventWithParams(eventName: String, vararg params: Pair<String, Any?>) = logEventWithValues(eventName, *params)

    fun logEventWithValues(eventName: String, vararg params: Pair<String, Any?>) {
        val name = eventName
        val values = params
        val eventBox = EventBox
        val eventData = emptyMap<String, Any?>()
        val payload = u0_2.a(name, "eventName", eventData, "eventData", "payload")
        val dataItems = LinkedHashMap<String, Any?>()
        val payloadItems = MapMerger.merge(dataItems, eventData, payload)

        // The caller's pairs go in before the image items, so a pair with the same key as an image
        // item is overwritten; among duplicate pairs, mapOf keeps the last one.
        dataItems.putAll(mapOf(*values))

        // Every event carries the current image source and id as data items
        val imageSrcItem = "imgSrc" to imageSrc
        dataItems[imageSrcItem.first] = imageSrcItem.second
        val imageIdItem = "imgId" to imageId
        dataItems[imageIdItem.first] = imageIdItem.second

        v0_2.c(name, dataItems, payloadItems, eventBox)
    }

}
