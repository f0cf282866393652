/*
 * The session count of this install, including the current launch; it also serves as the id of
 * the session.
 */
package net.elvalia.analyticslib.eventbox.internal.session

data class SessionData(val sessionCount: Long) {
    val sessionId: Long get() = sessionCount
}
