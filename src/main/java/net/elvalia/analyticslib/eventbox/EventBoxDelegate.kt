/*
 * What EventBox forwards to: the process-wide sender of events, paywall-view events and user
 * properties, and the source of the session and user-id flows.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.Flow
import net.elvalia.analyticslib.eventbox.internal.session.SessionData

interface EventBoxDelegate : EventBoxClient {

    fun getEventFlow(): Flow<SessionData>

    /**
     * The user id that the remote reporter sends with each event.
     */
    fun getElmeLixFlow(): Flow<String>

    fun sendEvent(event: Event)

    fun sendElmeLix(elmeLixRequest: ElmeLixRequest)

    fun setUserProperties(userProperties: Map<String, Any?>)

    suspend fun setUserPropertiesSync(map: Map<String, Any?>)

    suspend fun isFirstSession(): Boolean

    suspend fun isSecondSession(): Boolean

    /**
     * Returns once every event sent before the call has gone to the reporters (or the wait for
     * them has timed out).
     */
    fun flush()
}
