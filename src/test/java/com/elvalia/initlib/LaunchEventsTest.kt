/*
 * Starts InitlibEventSender for a set of library classes and waits for one of two outcomes: event
 * names recorded by AnalyticsEndpoint at the events path, or throwables passed to ErrorReporter's
 * listener. Both tests first install a fresh EventSenderImpl as EventBox.delegate. The first test
 * also starts StandInServer and configures AcquisitionApi. Each wait is a polling loop that idles
 * the main looper until its condition holds or a deadline passes.
 */
package com.elvalia.initlib

import android.os.Looper
import com.elvalia.acquisitionlib.AcquisitionApi
import com.elvalia.acquisitionlib.AcquisitionConfig
import com.elvalia.acquisitionlib.AcquisitionOptions
import app.logging.ErrorReporter
import app.logging.ErrorReporterListener
import com.elvalia.initlib.events.InitlibEventSender
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import libraries.AcquisitionLibrary
import libraries.EventBoxLibrary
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
class LaunchEventsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Keeps the name of every recorded request whose path is /analytics/events, in arrival order.
     */
    private fun sentEvents() =
        AnalyticsEndpoint.received.filter { it["path"].asString == "/analytics/events" }.map { it["name"].asString }

    @Test
    fun startedLibrariesSendTheirLaunchEvents() {
        StandInServer.start()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        // The session count lives in one store for the whole run; only a first session sends myFirstOpen.
        val expected = if (runBlocking { EventBox.isFirstSession() }) listOf("myFirstOpen", "acquisition_log") else listOf("acquisition_log")
        // The config is set before sendEvents, so the acquisition sender finds it configured.
        AcquisitionApi.Instance.config =
            AcquisitionConfig(context, AcquisitionOptions.ReferrerTool(), AcquisitionOptions.AppsFlyerTool(), null)

        // linkedSetOf keeps the order in which the classes are listed.
        InitlibEventSender.sendEvents(linkedSetOf(EventBoxLibrary::class.java, AcquisitionLibrary::class.java))

        val deadline = System.currentTimeMillis() + 60_000
        // The loop ends early once every expected name has arrived. containsAll ignores order and
        // any extra events.
        while (!sentEvents().containsAll(expected) && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        // On failure, the message shows everything that was received.
        assertTrue(sentEvents().toString(), sentEvents().containsAll(expected))
    }

    @Test
    fun aSenderWhoseLibraryDidNotStartIsReportedInsteadOfSent() {
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        // A copy-on-write list lets the polling loop read safely while errors are added from
        // elsewhere.
        val reported = CopyOnWriteArrayList<Throwable>()
        ErrorReporter.listener = object : ErrorReporterListener {
            override fun onError(throwable: Throwable) {
                reported += throwable
            }
        }

        try {
            // Only EventBoxLibrary is passed in. The report checked below names
            // AcquisitionLogEventSender.
            InitlibEventSender.sendEvents(linkedSetOf(EventBoxLibrary::class.java))

            val deadline = System.currentTimeMillis() + 30_000
            while (reported.isEmpty() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            assertTrue(reported.toString(), reported.any { "AcquisitionLogEventSender" in it.message.orEmpty() })
        } finally {
            // The listener is cleared so later tests do not report into this list.
            ErrorReporter.listener = null
        }
    }
}
