/*
 * Fills in the channel's user-visible description before HairApp hands it to the system.
 */
package notification

import android.app.NotificationChannel

object NotificationChannelRegistrar {
    fun register(channel: NotificationChannel) {
        channel.description = "News and results of your AI avatars"
    }
}
