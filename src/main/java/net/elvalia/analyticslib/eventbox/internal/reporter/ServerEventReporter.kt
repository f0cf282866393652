/*
 * Sends each event to the analytics server: one POST of JSON to <address>/analytics/events with
 * the event's name, properties and payload, the user id, the session and the user properties.
 */
package net.elvalia.analyticslib.eventbox.internal.reporter

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertiesStore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException

/**
 * Implements RemoteEventReporter for the analytics server. The user id comes in as a StateFlow, so
 * each report sends the id current at that moment, including one set later through setUserId.
 * Without a client argument, each instance makes its own OkHttpClient.
 */
internal class ServerEventReporter(
    private val serverAddress: String,
    private val userId: StateFlow<String>,
    private val userStore: UserPropertiesStore,
    private val sessionDataSource: SessionDataSource,
    private val client: OkHttpClient = OkHttpClient(),
) : RemoteEventReporter {

    /**
     * The method is declared suspend, but execute blocks the calling thread until the server
     * answers. EventSenderImpl calls it from its single IO-dispatcher loop, one event at a time.
     * Anything thrown here, whether from the network or from the status check, is caught there and
     * handed to the error listener.
     */
    override suspend fun report(event: Event) {
        // Property and payload values are sent as strings through toString. Payload keys of any
        // type become string keys, and associate keeps the last value, so an Int key 1 and a
        // String key "1" both end up as "1". The session step suspends until the session flow has
        // a value; sessionId is the session count itself.
        val body = JSONObject()
            .put("name", event.name)
            .put("properties", JSONObject(event.properties.mapValues { it.value?.toString() }))
            .put("payload", JSONObject(event.payload.entries.associate { it.key.toString() to it.value?.toString() }))
            .put("user_id", userId.value)
            .put("session", sessionDataSource.getSessionData().first().sessionId)
            .put("user_properties", JSONObject(userStore.storage.mapValues { it.value.toString() }))
        // The path "/analytics/events" is appended to serverAddress exactly as given.
        val request = Request.Builder()
            .url("$serverAddress/analytics/events")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response. Any status outside 200–299 becomes an IOException, so a 500
        // reaches the error listener just as a failed connection does.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Analytics server answered ${response.code}")
        }
    }
}
