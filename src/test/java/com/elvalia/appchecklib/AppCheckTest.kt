/*
 * Runs AppCheckImpl against StandInServer under a German default locale, then checks the data it
 * publishes. The flow is collected on an IO coroutine into an AtomicReference. Meanwhile the test
 * thread idles the main looper and polls. A finally block cancels the collector and restores the
 * locale whether or not an answer arrived.
 */
package com.elvalia.appchecklib

import android.os.Looper
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppCheckTest {

    @Test
    fun theStandInAnswersFromTheRequestAndTheAnswerIsPublished() {
        StandInServer.start()
        // Saved so the finally block can restore it; otherwise the de-DE default would leak into
        // later tests in the same process.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("de-DE"))
        val context = RuntimeEnvironment.getApplication()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        // Filled only by the failure callback, and used only in the assertion message when no
        // answer arrives.
        var failure: Throwable? = null

        val appCheck: AppCheck = AppCheckImpl(context, AppCheckConfig(), true, null) { failure = it }

        // The answer comes over HTTP from the stand-in server: a generous deadline, the main looper idled meanwhile.
        val answer = AtomicReference<AppCheckData?>()
        // first skips emissions whose country is still null; the AtomicReference hands the result
        // from the IO thread to the polling loop.
        val job = CoroutineScope(Dispatchers.IO).launch { answer.set(appCheck.getAppCheckDataFlow().first { it.country != null }) }
        val deadline = System.currentTimeMillis() + 60_000
        try {
            while (answer.get() == null && System.currentTimeMillis() < deadline) {
                // Robolectric runs queued main-looper tasks only when idled, so each pass drains
                // them before the 20 ms sleep.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        } finally {
            job.cancel()
            Locale.setDefault(locale)
        }
        val data = answer.get()
        assertNotNull("no answer; request failure: $failure", data)
        data!!
        assertEquals("DE", data.country)
        assertEquals(false, data.isUserReviewer)
        assertEquals(false, data.forceUpdate)
        assertEquals(103000, data.versionCode)
    }
}
