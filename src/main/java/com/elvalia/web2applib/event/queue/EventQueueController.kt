/*
 * The Web2App relay's queue: each named event is queued and then sent, oldest first, to the
 * analytics server's Web2App endpoint with the user id; what cannot be sent (offline) stays
 * queued for the next event. queueState shows what is still queued.
 */
package com.elvalia.web2applib.event.queue

import eventqueue.QueueState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.Event
import net.elvalia.analyticslib.eventbox.EventBox
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class EventQueueController(
    private val serverAddress: String,
    private val client: OkHttpClient = OkHttpClient(),
) {
    val queueState = MutableStateFlow<QueueState>(QueueState.Empty)

    private val queue = mutableListOf<Event>()

    suspend fun addEvent(eventName: String) {
        queue += Event(eventName)
        queueState.value = QueueState.NewRequestAdded(queue.toList())
        withContext(Dispatchers.IO) {
            while (queue.isNotEmpty() && runCatching { send(queue.first()) }.getOrDefault(false)) {
                queue.removeAt(0)
            }
        }
        queueState.value = if (queue.isEmpty()) QueueState.Empty else QueueState.NewRequestAdded(queue.toList())
    }

    private suspend fun send(event: Event): Boolean {
        val body = JSONObject()
            .put("name", event.name)
            .put("user_id", EventBox.elmeLixFlow.first())
        val request = Request.Builder()
            .url("$serverAddress/analytics/web2app")
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        return client.newCall(request).execute().use { it.isSuccessful }
    }
}
