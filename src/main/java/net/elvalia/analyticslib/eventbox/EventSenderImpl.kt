/*
 * The EventBox delegate the application installs. Events go, one at a time and in the order they
 * were sent, to the server reporter, to each added reporter whose filters take them and, in debug
 * builds, to Logcat; the listeners hear of each event request at once. It also counts sessions,
 * keeps the user properties and the user id (a random id until the billing server names one).
 * A reporter that fails is told to the error listener (and to Logcat when logging is on) and the
 * others go on.
 */
package net.elvalia.analyticslib.eventbox

import android.content.Context
import android.util.Log
import app.analytics2.CustomEventReporter
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.internal.reporter.RemoteEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.ServerEventReporter
import net.elvalia.analyticslib.eventbox.internal.reporter.debugger.DebuggerEventReporter
import net.elvalia.analyticslib.eventbox.internal.session.SessionData
import net.elvalia.analyticslib.eventbox.internal.session.SessionDataSource
import net.elvalia.analyticslib.eventbox.internal.user.UserPropertiesStore

class EventSenderImpl(private val config: EventBox.Config) : EventBoxDelegate {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val preferences = config.context.getSharedPreferences("eventbox_user", Context.MODE_PRIVATE)

    private val userId = MutableStateFlow(
        preferences.getString(KEY_USER_ID, null) ?: UUID.randomUUID().toString().also { storeUserId(it) }
    )

    private val sessionDataSource = SessionDataSource(config.context, scope)

    private val userPropertiesStore = UserPropertiesStore()

    /**
     * Each reporter with the filters that decide whether it takes an event.
     */
    private val reporters: List<Pair<RemoteEventReporter, List<EventFilter>>> = buildList {
        add(ServerEventReporter(config.serverAddress, userId, userPropertiesStore, sessionDataSource) to emptyList())
        config.reporters.forEach { reporter ->
            when (val reporterConfig = reporter.reporterConfig) {
                is EventReporterConfig.Custom -> add(CustomEventReporter(reporterConfig.customReporter) to reporter.filters)
            }
        }
        if (config.isDebug) add(DebuggerEventReporter(userPropertiesStore) to emptyList())
    }

    private val queue = Channel<Event>(Channel.UNLIMITED)

    /**
     * How many events were sent and how many have been through the reporters; flush waits on
     * the lock until the second catches up with the first.
     */
    private val sentCount = AtomicLong()
    private var reportedCount = 0L
    private val reportedLock = Object()

    init {
        scope.launch {
            for (event in queue) {
                reporters.forEach { (reporter, filters) ->
                    if (filters.all { it.isTrackable(event) }) {
                        runCatching { reporter.report(event) }.onFailure {
                            if (config.loggerConfig?.isEnabled == true) Log.w("EventBox", "${event.name} not reported", it)
                            config.errorListener?.onError(it)
                        }
                    }
                }
                synchronized(reportedLock) {
                    reportedCount++
                    reportedLock.notifyAll()
                }
            }
        }
    }

    override fun getEventFlow(): Flow<SessionData> = sessionDataSource.getSessionData()

    override fun getElmeLixFlow(): Flow<String> = userId

    override fun sendEvent(event: Event) {
        config.reporters.forEach { reporter -> reporter.listeners.forEach { it.onEventRequest(event) } }
        EventBox.connectedListeners.forEach { it.onEventRequest(event) }
        sentCount.incrementAndGet()
        queue.trySend(event)
    }

    override fun sendElmeLix(elmeLixRequest: ElmeLixRequest) = sendEvent(elmeLixRequest.toEvent())

    override fun setUserProperties(userProperties: Map<String, Any?>) = userPropertiesStore.update(userProperties)

    override suspend fun setUserPropertiesSync(map: Map<String, Any?>) = userPropertiesStore.update(map)

    override suspend fun isFirstSession(): Boolean = currentSessionCount() == 1L

    override suspend fun isSecondSession(): Boolean = currentSessionCount() == 2L

    override fun flush() {
        val target = sentCount.get()
        val end = System.currentTimeMillis() + FLUSH_TIMEOUT_MS
        synchronized(reportedLock) {
            while (reportedCount < target) {
                val left = end - System.currentTimeMillis()
                if (left <= 0) return
                reportedLock.wait(left)
            }
        }
    }

    override fun reset() {
        scope.launch {
            sessionDataSource.migrationFlagView.first { it }
            sessionDataSource.sendMyFirstOpenEvent { sendEvent(it) }
        }
    }

    override fun setUserId(userId: String) {
        storeUserId(userId)
        this.userId.value = userId
    }

    private fun storeUserId(userId: String) = preferences.edit().putString(KEY_USER_ID, userId).apply()

    private suspend fun currentSessionCount(): Long {
        sessionDataSource.migrationFlagView.first { it }
        return sessionDataSource.getSessionData().first().sessionCount
    }

    private companion object {
        const val KEY_USER_ID = "user_id"
        const val FLUSH_TIMEOUT_MS = 2_000L
    }
}
