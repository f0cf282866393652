/*
 * Builds the app's one notification channel; HairApp registers it and the push-message service
 * posts its notifications on it.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager

object NotificationChannelFactory {
    const val CHANNEL_ID = "hairapp_notifications"

    fun create(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT)
}
