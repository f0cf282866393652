/*
 * The Web2App relay: hears every EventBox event request, lets through the ones the web funnel
 * follows (Web2AppEventFilter) and hands them to the reporter, which queues them for the server.
 */
package com.elvalia.web2applib

import android.content.Context
import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.event.queue.EventRequestListener
import com.elvalia.web2applib.event.queue.Web2AppEventFilter
import com.elvalia.web2applib.event.queue.Web2AppEventReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.elvalia.analyticslib.eventbox.EventBox

class Web2AppImpl(context: Context) {

    /**
     * The relay's server; the system property "app.server" points it at another host.
     */
    val eventQueueController = EventQueueController(System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/'))

    private val reporter = Web2AppEventReporter(eventQueueController, CoroutineScope(Dispatchers.IO + SupervisorJob()))

    init {
        val filter = Web2AppEventFilter()
        val listener = EventRequestListener(reporter)
        EventBox.connect { event -> if (filter.isTrackable(event)) listener.onEventRequest(event) }
    }
}

/**
 * The relay the application started.
 */
object Web2App {
    @JvmStatic
    var instance: Web2AppImpl? = null
}
