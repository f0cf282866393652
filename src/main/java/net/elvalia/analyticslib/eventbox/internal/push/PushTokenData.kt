/*
 * Serializable push-token record whose defaults allow building an empty instance.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import kotlinx.serialization.Serializable

@Serializable
data class PushTokenData(
    val userId: String = "",
    val pushToken: String = "",
    val isSentToBackend: Boolean = false
)
