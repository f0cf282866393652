/*
 * One analytics event: its name, its data (the properties the reporters send) and its payload (the
 * JSON data merged beside them). Built directly, or key by key through Builder.
 */
package net.elvalia.analyticslib.eventbox

open class Event(
    eventName: String,
    eventData: Map<String, Any?> = emptyMap(),
    payload: Map<*, *> = emptyMap<String, Any?>(),
) {
    @JvmField
    val name: String = eventName

    @JvmField
    val properties: Map<String, Any?> = eventData

    @JvmField
    val payload: Map<*, *> = payload

    override fun toString(): String = "Event(name=$name, properties=$properties, payload=$payload)"

    /**
     * Collects data pairs in insertion order; a repeated key keeps its last value.
     */
    open class Builder(
        private val eventName: String,
        eventData: Map<String, Any?> = emptyMap(),
        private val payload: Map<*, *> = emptyMap<String, Any?>(),
    ) {
        private val data = LinkedHashMap<String, Any?>(eventData)

        fun addData(vararg pairs: Pair<String, Any?>): Builder = apply { pairs.forEach { data[it.first] = it.second } }

        fun addDataItem(pair: Pair<String, Any?>): Builder = addData(pair)

        fun build(): Event = Event(eventName, LinkedHashMap(data), payload)
    }

    /**
     * A plain event built from a name, starting data and a payload.
     */
    class BasicEvent {
        class Builder(eventName: String, eventData: Map<String, Any?>, payload: Map<*, *>) :
            Event.Builder(eventName, eventData, payload)
    }
}

/**
 * The name some callers give an event they hand to EventBox.
 */
typealias EventRequest = Event
