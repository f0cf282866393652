/*
 * Forwards analytics calls to a delegate that is shared across the process. The delegate must be
 * assigned before any method is called, or the lateinit access throws. Only logEvent does more
 * than forward: it builds an Event from the name and the pairs, with a data map and merged JSON
 * data. readyFlow starts as false, and this object never changes it.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context
import app.analytics3.MapMerger
import androidx.media3.common.u0_2
import errors.ErrorListener
import java.util.concurrent.CopyOnWriteArrayList
import logging.LoggerConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import net.elvalia.analyticslib.eventbox.internal.session.SessionData

object EventBox {

    val readyFlow = MutableStateFlow(false)

    fun getEventFlow(): Flow<SessionData> {
        return delegate.getEventFlow()
    }

    fun getElmeLixFlow(): Flow<String> {
        return delegate.getElmeLixFlow()
    }

    @JvmStatic
    fun logEvent(eventName: String, vararg values: Pair<String, Any?>) {
        // The delegate is read once, so the event goes to the instance current at the start of the
        // call.
        val eventBoxDelegate = delegate

        val eventData = mapOf<String, Any?>()
        val mainJsonData = u0_2.a(eventName, "eventName", eventData, "eventData", "payload")
        val dataMap = LinkedHashMap<String, Any?>()
        // the data map is filled after it has been handed to the json data
        val eventJsonData = MapMerger.merge(dataMap, eventData, mainJsonData)
        // LinkedHashMap keeps first-insertion order; a repeated key overwrites its earlier value,
        // so ("a", 1), ("a", 2) stores a=2.
        for (pair in values) {
            dataMap[pair.first] = pair.second
        }

        val event = Event(
            eventName = eventName,
            eventData = dataMap,
            payload = eventJsonData
        )

        eventBoxDelegate.sendEvent(event)
    }


    fun logEventRequest(eventRequest: Event) {
        delegate.sendEvent(eventRequest)
    }

    fun logElmeLix(elmeLixRequest: ElmeLixRequest) {
        delegate.sendElmeLix(elmeLixRequest)
    }

    fun setUserProperties(userProperties: Map<String, Any?>) {
        delegate.setUserProperties(userProperties)
    }

    suspend fun isFirstSession() = delegate.isFirstSession()

    suspend fun isSecondSession() = delegate.isSecondSession()

    suspend fun setUserPropertiesSync(map: Map<String, Any?>) {
        delegate.setUserPropertiesSync(map)
    }

    lateinit var delegate: EventBoxDelegate

    /**
     * The installed delegate, or null before the application installed one.
     */
    @JvmStatic
    val instance: EventBoxDelegate? get() = if (::delegate.isInitialized) delegate else null

    val client: EventBoxClient? get() = instance

    /**
     * The installed delegate as the processor of the event queue (see EventBoxDelegate.flush).
     */
    val eventProcessor: EventBoxDelegate get() = delegate

    /**
     * Listeners that see every event request the installed delegate sends.
     */
    val connectedListeners = CopyOnWriteArrayList<Config.Reporter.Listener>()

    fun connect(listener: Config.Reporter.Listener) {
        connectedListeners.add(listener)
    }

    @get:JvmName("eventFlow")
    val eventFlow: Flow<SessionData> get() = getEventFlow()

    @get:JvmName("elmeLixFlow")
    val elmeLixFlow: Flow<String> get() = getElmeLixFlow()

    @JvmStatic
    fun sendEvent(event: Event) = logEventRequest(event)

    @JvmStatic
    fun sendEvent(eventName: String, vararg values: Pair<String, Any?>) = logEvent(eventName, *values)

    @JvmStatic
    fun sendEvent(eventName: String, eventData: Map<String, Any?>, payload: Map<String, Any?>) =
        logEventRequest(Event(eventName, eventData, payload))

    /**
     * Suspends until the application has marked EventBox ready (once its delegate is installed),
     * then answers true.
     */
    suspend fun awaitReady(): Boolean = readyFlow.first { it }


    /**
     * What an EventBox sender is built from: the reporters beside the server one, logging, the
     * error listener, the debug reporter switch and the analytics server's address.
     */
    class Config(
        val context: Context,
        val reporters: List<Reporter>,
        val loggerConfig: LoggerConfig?,
        val errorListener: ErrorListener?,
        val isDebug: Boolean,
        val serverAddress: String,
    ) {

        /**
         * One added reporter: where it logs, which events it takes (all, when no filter is given)
         * and who is told of each event request.
         */
        class Reporter(
            val reporterConfig: EventReporterConfig,
            val filters: List<EventFilter> = emptyList(),
            val listeners: List<Listener> = emptyList(),
        ) {
            fun interface Listener {
                fun onEventRequest(eventRequest: Event)
            }
        }

        class Builder(val context: Context) {
            val reporters = mutableListOf<Reporter>()
            var loggerConfig: LoggerConfig? = null
            var errorListener: ErrorListener? = null
            var isDebug = false

            /**
             * The analytics server; the system property "app.server" points it at another host.
             */
            var serverAddress: String = System.getProperty("app.server", "http://127.0.0.1:8765").trimEnd('/')

            fun build() = Config(context, reporters.toList(), loggerConfig, errorListener, isDebug, serverAddress)
        }
    }
}
