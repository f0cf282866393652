package com.elvalia.appchecklib

import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppCheckTest {

    @Test
    fun theStandInAnswersFromTheRequestAndTheAnswerIsPublished() = runBlocking {
        StandInServer.start()
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.forLanguageTag("de-DE"))
        val context = RuntimeEnvironment.getApplication()
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(context).build())
        var failure: Throwable? = null

        val appCheck: AppCheck = AppCheckImpl(context, AppCheckConfig(), true, null) { failure = it }

        val data = try {
            withTimeoutOrNull(20_000) { appCheck.getAppCheckDataFlow().first { it.country != null } }
        } finally {
            Locale.setDefault(locale)
        }
        assertNotNull("no answer; request failure: $failure", data)
        data!!
        assertEquals("DE", data.country)
        assertEquals(false, data.isUserReviewer)
        assertEquals(false, data.forceUpdate)
        assertEquals(103000, data.versionCode)
    }
}
