/*
 * Reads (and writes) the data of one subscribe_event push: the channel, the job's process, its
 * context (kept as plain JSON values) and its signed URLs.
 */
package adapter

import app.alrerix.Subscribe_eventSubscription
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Converts the data of a subscribe_event push to Subscribe_eventSubscription.Data and back. It
 * goes through the plain JSON values (maps, lists, strings, numbers) that NullableAnyAdapter reads
 * and writes, rather than through field-by-field adapters.
 */
object SubscribeEventData_ResponseAdapter : Adapter<Subscribe_eventSubscription.Data> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Subscribe_eventSubscription.Data {
        // Stays null unless a subscribe_event field holding an object is read; if that field
        // appears twice, the last one wins.
        var event: Subscribe_eventSubscription.Subscribe_event? = null
        while (reader.hasNext()) {
            // Any other field is skipped whole, so unknown server fields do not stop the read.
            if (reader.nextName() != "subscribe_event") {
                reader.skipValue()
                continue
            }
            // A null or non-object value is passed over, leaving event as it was.
            val map = NullableAnyAdapter.fromJson(reader, customScalarAdapters) as? Map<*, *> ?: continue
            // channel and process, and inside process correlation_id, state and sub_state, are
            // required: if one is absent or of another type, the cast throws.
            val process = map["process"] as Map<*, *>
            // delete_time takes any JSON number, so an integer 120 becomes 120.0, and is 0.0 when
            // absent or not a number. Each signed URL becomes text through toString, and context
            // is kept as read, or an empty map when absent.
            event = Subscribe_eventSubscription.Subscribe_event(
                channel = map["channel"] as String,
                context = map["context"] ?: emptyMap<String, Any>(),
                process = Subscribe_eventSubscription.Process(
                    correlation_id = process["correlation_id"] as String,
                    delete_time = (process["delete_time"] as? Number)?.toDouble() ?: 0.0,
                    state = process["state"] as String,
                    sub_state = process["sub_state"] as String
                ),
                signed_urls = (map["signed_urls"] as? List<*>)?.map { it.toString() } ?: emptyList()
            )
        }
        return Subscribe_eventSubscription.Data(event)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Subscribe_eventSubscription.Data) {
        writer.name("subscribe_event")
        val event = value.subscribe_event
        // A null event is written as JSON null; otherwise it is written as a map under the same
        // keys fromJson reads.
        NullableAnyAdapter.toJson(
            writer, customScalarAdapters,
            event?.let {
                mapOf(
                    "channel" to it.channel,
                    "context" to it.context,
                    "process" to mapOf(
                        "correlation_id" to it.process.correlation_id,
                        "delete_time" to it.process.delete_time,
                        "state" to it.process.state,
                        "sub_state" to it.process.sub_state
                    ),
                    "signed_urls" to it.signed_urls
                )
            }
        )
    }
}
