/*
 * Ignores its String argument. When invoked, it stores the message's notification title into the
 * shared ObjectRef, or null when there is no notification.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye

import com.google.firebase.messaging.RemoteMessage
import kotlin.jvm.internal.Ref

internal class NotificationTitleCapture(
    private val target: Ref.ObjectRef<String?>,
    private val message: RemoteMessage,
) : (String) -> Unit {
    override fun invoke(value: String) {
        target.element = message.notification?.title
    }
}
