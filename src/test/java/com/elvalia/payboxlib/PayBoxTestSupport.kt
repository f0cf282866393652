package com.elvalia.payboxlib

import android.os.Looper
import com.elvalia.initlib.initializers.CrashlyticsLogger
import com.elvalia.initlib.initializers.ErrorReportingCallback
import countryinfo.CountryInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts what the app starts before a paywall opens: the stand-in server, EventBox and a PayBox
 * over the real billing library, new for each test's application.
 */
fun startPayBox() {
    standin.StandInServer.start()
    if (EventBox.instance == null) {
        EventBox.delegate = EventSenderImpl(EventBox.Config.Builder(RuntimeEnvironment.getApplication()).build())
    }
    PayBoxInstance.b = PayBoxImpl(
        RuntimeEnvironment.getApplication(),
        SyncType.SUBS,
        PayBoxEnvironment.PRODUCTION,
        ErrorReportingCallback(),
        CrashlyticsLogger(),
        null,
        object : CountryInfoProvider {
            override suspend fun getCountry(): String? = null
        },
        PayBoxTesterModeConfiguration(emptyList())
    )
    PayBoxInstance.c.value = true
}

/** Runs the suspending block off the main thread while the main looper delivers the billing library's callbacks. */
fun <T> onStore(block: suspend () -> T): T = runBlocking {
    val result = async(Dispatchers.IO) { block() }
    while (!result.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    result.await()
}

/** Lets the main looper run until the condition holds (at most 20 s). */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
