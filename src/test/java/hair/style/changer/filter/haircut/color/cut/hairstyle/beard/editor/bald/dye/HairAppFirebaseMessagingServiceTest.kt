/*
 * Builds HairAppFirebaseMessagingService through Robolectric and feeds it RemoteMessage objects
 * made from Bundles, calling onMessageReceived directly. It then reads what the shadow
 * NotificationManager holds. The first test checks that a data-only message posts nothing, and
 * that a message with notification fields posts one notification on
 * NotificationChannelFactory.CHANNEL_ID whose tap opens SplashAc with the aiAvatarData extra. The
 * second test posts an avatar message and then an ordinary one, and checks that the first
 * notification's tap still carries its flag.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.SplashAc
import notification.NotificationChannelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages: the manifest's messaging service posts each one on the channel HairApp creates. */
@RunWith(RobolectricTestRunner::class)
class HairAppFirebaseMessagingServiceTest {

    /** A message as Firebase hands it over: notification fields under gcm.n., the rest is data. */
    private fun message(id: String, vararg fields: Pair<String, String>) =
        RemoteMessage(Bundle().apply { putString("google.message_id", id); fields.forEach { putString(it.first, it.second) } })

    @Test
    fun aPushMessageIsPostedOnTheAppsChannelAndItsTapOpensTheStartWithItsAvatarFlag() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notifications = shadowOf(manager)
        // create() runs the service's onCreate before any message is handed to it.
        val service = Robolectric.buildService(HairAppFirebaseMessagingService::class.java).create().get()

        // a data-only message has no title or body: nothing is shown
        service.onMessageReceived(message("silent", "aiAvatarData" to "true"))
        assertEquals(0, notifications.size())

        service.onMessageReceived(message("m1", "gcm.n.e" to "1", "gcm.n.title" to "Avatars ready", "gcm.n.body" to "Tap to see them", "aiAvatarData" to "true"))
        // single() fails if the silent message posted anything or this message posted more than
        // one notification.
        val posted = notifications.allNotifications.single()
        assertEquals(NotificationChannelFactory.CHANNEL_ID, posted.channelId)
        // The channel must exist in the manager, not only be named on the notification.
        assertNotNull(manager.getNotificationChannel(posted.channelId))
        assertEquals("Avatars ready", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Tap to see them", posted.extras.getString(Notification.EXTRA_TEXT))
        // The shadow exposes the Intent the content PendingIntent was built from.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashAc::class.java.name, tap.component!!.className)
        assertTrue(tap.getBooleanExtra("aiAvatarData", false))
    }

    @Test
    fun anEarlierAvatarNotificationStillOpensTheAvatarHistoryAfterAnOrdinaryPush() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val service = Robolectric.buildService(HairAppFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(message("avatar", "gcm.n.e" to "1", "gcm.n.title" to "Avatars ready", "aiAvatarData" to "true"))
        service.onMessageReceived(message("news", "gcm.n.e" to "1", "gcm.n.title" to "New styles"))

        // The notification is looked up by the hash of its message id. The ordinary push, with a
        // different id, must not have replaced it.
        val avatar = shadowOf(manager).getNotification("avatar".hashCode())
        // The earlier tap intent must still read aiAvatarData as true after the second post.
        assertTrue(shadowOf(avatar.contentIntent).savedIntent.getBooleanExtra("aiAvatarData", false))
    }
}
