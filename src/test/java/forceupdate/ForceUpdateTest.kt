/*
 * Checks that AppCheckImpl, given app version code 99000, starts DialogslibForceUpdateActivity,
 * and that the activity's update button opens the store listing for the app's package. The check's
 * answer arrives over HTTP on another thread. So the test alternates idling the main looper with
 * polling for a started activity, for up to 60 seconds, before it builds the activity and clicks
 * the button.
 */
package forceupdate

import android.content.Intent
import android.os.Looper
import com.elvalia.appchecklib.AppCheckConfig
import com.elvalia.appchecklib.AppCheckImpl
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import dialogslib.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForceUpdateTest {

    @Test
    fun anUnsupportedVersionOpensTheUpdateScreenWhoseButtonOpensTheStore() {
        StandInServer.start()
        val context = RuntimeEnvironment.getApplication()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        AppCheckImpl(context, AppCheckConfig(appVersionCode = 99000), true, null) {}

        // The answer comes over HTTP from the stand-in server; the screen is started on the main looper.
        val deadline = System.currentTimeMillis() + 60_000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // When no activity has started yet, null.also sleeps 20 ms and yields null, so the
            // loop idles the looper again.
            started = shadowOf(context).nextStartedActivity ?: null.also { Thread.sleep(20) }
        }
        assertNotNull("the force-update screen was not started", started)
        assertEquals(DialogslibForceUpdateActivity::class.java.name, started!!.component!!.className)

        // setup() drives create, start and resume, so the layout holding btnUpdateNow exists
        // before the click.
        val activity = Robolectric.buildActivity(DialogslibForceUpdateActivity::class.java, started).setup().get()
        activity.findViewById<android.view.View>(R.id.btnUpdateNow).performClick()
        val store = shadowOf(activity).nextStartedActivity
        // The expected store link uses the package name in lower case.
        assertEquals("market://details?id=${context.packageName.lowercase()}", store.dataString)
    }
}
