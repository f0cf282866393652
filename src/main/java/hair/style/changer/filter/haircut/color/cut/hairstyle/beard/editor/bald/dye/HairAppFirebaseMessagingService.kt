/*
 * Receives the app's push messages and shows each one as a notification on the app's channel. A
 * tap opens SplashAc; a message about finished AI avatars (data aiAvatarData=true) carries that
 * extra along, so the home screen opens the AI-avatar history.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.SplashAc
import kotlin.jvm.internal.Ref
import notification.NotificationChannelFactory

@AndroidEntryPoint
class HairAppFirebaseMessagingService : Hilt_HairAppFirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val title = Ref.ObjectRef<String?>()
        val body = Ref.ObjectRef<String?>()
        // Each capture reads its part of the message's notification, if the message has one.
        val channelId = NotificationChannelFactory.CHANNEL_ID
        NotificationTitleCapture(title, message).invoke(channelId)
        NotificationBodyCapture(body, message).invoke(channelId)
        if (title.element == null && body.element == null) return

        val intent = Intent(this, SplashAc::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("aiAvatarData", message.data["aiAvatarData"] == "true")
        val pendingIntent = PendingIntent.getActivity(
            this,
            message.messageId.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.hairapp_ic_pro)
            .setContentTitle(title.element)
            .setContentText(body.element)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(message.messageId.hashCode(), notification)
    }
}
