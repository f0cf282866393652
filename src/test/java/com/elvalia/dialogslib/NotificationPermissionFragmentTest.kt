/*
 * Drives the notification permission dialog through both of its buttons on a Robolectric activity,
 * then checks what reaches the system and the event log. Each round shows a fresh dialog under its
 * own tag, waits until its icon drawable is loaded, taps one button and waits until the fragment
 * is gone. LibrarySetup.install runs first because the test's waits use LibrarySetup and its last
 * step counts LibrarySetup.events.
 */
package com.elvalia.dialogslib

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import com.elvalia.surveynewlib.LibrarySetup
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationPermissionFragmentTest {

    @Test
    fun allowAsksTheSystemForNotificationsAndNotNowOnlyCloses() {
        LibrarySetup.install(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager

        NotificationPermissionFragment().show(manager, "notification")
        // A non-null icon drawable is the readiness signal here; tapping before the view exists
        // would throw on the !! below.
        LibrarySetup.idleUntil { manager.findFragmentByTag("notification")?.view?.findViewById<android.widget.ImageView>(R.id.icon)?.drawable != null }
        manager.findFragmentByTag("notification")!!.requireView().findViewById<android.view.View>(R.id.yesContainer).performClick()
        LibrarySetup.idleUntil { manager.findFragmentByTag("notification") == null }
        // Robolectric records the permission request the activity made; the allow path is expected
        // to ask for POST_NOTIFICATIONS alone with request code 998877.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(998877, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions)

        NotificationPermissionFragment().show(manager, "again")
        LibrarySetup.idleUntil { manager.findFragmentByTag("again")?.view?.findViewById<android.widget.ImageView>(R.id.icon)?.drawable != null }
        manager.findFragmentByTag("again")!!.requireView().findViewById<android.view.View>(R.id.noContainer).performClick()
        LibrarySetup.idleUntil { manager.findFragmentByTag("again") == null }
        // After the Not now round, the last recorded request still carries the code from the allow
        // round.
        assertEquals(998877, shadowOf(activity).lastRequestedPermission.requestCode)
        // Each of the two rounds is expected to log one notif_perm_action event, so the count
        // reaches 2 only after both taps.
        LibrarySetup.idleUntil { LibrarySetup.events.count { it == "notif_perm_action" } == 2 }
        assertNull(manager.findFragmentByTag("notification"))
    }
}
