package net.elvalia.analyticslib.eventbox

import android.os.Looper
import org.junit.Assert.assertEquals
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
class EventBoxTest {

    @Test
    fun sentEventReachesTheServerReporterAndOnlyTheCustomReportersItsFiltersTake() {
        StandInServer.start()
        // A thread-safe list, because the reporter may append to it while the test thread reads
        // it.
        val custom = java.util.concurrent.CopyOnWriteArrayList<String>()
        val config = EventBox.Config.Builder(RuntimeEnvironment.getApplication()).apply {
            reporters += EventBox.Config.Reporter(
                EventReporterConfig.Custom(EventReporterConfig.Custom.CustomReporter { custom += it.name }),
                filters = listOf(EventFilter { it.name != "skipped" }),
            )
        }.build()
        EventBox.delegate = EventSenderImpl(config)

        EventBox.sendEvent("skipped")
        EventBox.sendEvent("settingClick", "btn" to "share")

        // After 60 s the wait stops; if the server never got the event, first at 528 throws.
        val deadline = System.currentTimeMillis() + 60_000
        while ((custom.isEmpty() || AnalyticsEndpoint.received.none { it["name"].asString == "settingClick" }) &&
            System.currentTimeMillis() < deadline
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val sent = AnalyticsEndpoint.received.first { it["name"].asString == "settingClick" }
        assertEquals("share", sent["properties"].asJsonObject["btn"].asString)
        assertTrue(sent["user_id"].asString.isNotEmpty())
        // Comparing whole lists also proves "skipped" was filtered out and "settingClick" arrived
        // only once.
        assertEquals(listOf("settingClick"), custom)
    }
}
