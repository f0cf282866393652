/*
 * The hair-colour editor's analytics: each event goes to EventBox with the current image's source
 * and id added (set once per screen through setImageInfo). The editor calls it under several
 * names, all the same send.
 */
package app.edit

import net.elvalia.analyticslib.eventbox.EventBox

object Analytics {

    private var imageSource: String = ""
    private var imageId: String = ""

    fun setImageInfo(imageSource: String, imageId: String) {
        this.imageSource = imageSource
        this.imageId = imageId
    }

    fun logEvent(name: String, vararg values: Pair<String, Any?>) = send(name, values.toList())

    @JvmName("logEventWithArray")
    fun logEvent(name: String, values: Array<Pair<String, Any?>>) = send(name, values.toList())

    fun track(name: String, vararg values: Pair<String, Any?>) = send(name, values.toList())

    fun sendEvent(name: String) = send(name, emptyList())

    fun onEvent(item: String, vararg values: Pair<String, Any?>) = send(item, values.toList())

    private fun send(name: String, values: List<Pair<String, Any?>>) {
        EventBox.sendEvent(name, *(values + listOf("imgSrc" to imageSource, "imgId" to imageId)).toTypedArray())
    }
}
