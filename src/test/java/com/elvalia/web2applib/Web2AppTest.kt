/*
 * Checks the Web2App relay. With a local server receiving analytics and Web2AppImpl installed as
 * Web2App.instance, two events go through EventBox. The test then polls the requests received on
 * the web2app path until first_open arrives, and checks that neither event was forwarded under its
 * own name.
 */
package com.elvalia.web2applib

import android.os.Looper
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import standin.analytics.AnalyticsEndpoint

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class Web2AppTest {

    @Test
    fun theRelayForwardsTheFunnelEventsUnderTheirWebNamesAndDropsTheRest() {
        StandInServer.start()
        val context = RuntimeEnvironment.getApplication()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        Web2App.instance = Web2AppImpl(context)

        EventBox.sendEvent("settingClick")
        EventBox.sendEvent("myFirstOpen")

        // Re-reads the received list on each call, so every check sees what has arrived so far.
        val relayed = { AnalyticsEndpoint.received.filter { it["path"].asString == "/analytics/web2app" }.map { it["name"].asString } }
        val deadline = System.currentTimeMillis() + 60_000
        // Idling the main looper lets posted sending work run, and sixty seconds caps the wait.
        while ("first_open" !in relayed() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue("first_open" in relayed())
        // Both raw names must be missing, which shows the relay renames or drops every event it
        // gets.
        assertTrue("settingClick" !in relayed() && "myFirstOpen" !in relayed())
    }
}
