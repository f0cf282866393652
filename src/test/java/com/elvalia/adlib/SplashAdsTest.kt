package com.elvalia.adlib

import android.app.Activity
import android.os.Looper
import com.elvalia.adlib.formats.appopen.AdAppOpenState
import com.elvalia.adlib.formats.appopen.AppOpenState
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.AdsConsentManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What SplashAc and the home screen wait on, under the application that HairApp sets up. */
@RunWith(RobolectricTestRunner::class)
class SplashAdsTest {

    @Test
    fun splashAppOpenAdEndsInNoFillAndIsNotShown() {
        val controller = AdManager.controller!!
        controller.loadAds()
        shadowOf(Looper.getMainLooper()).idle()

        // SplashAc moves on to MainActivity on any settled state but Loaded.
        assertEquals(AdAppOpenState.FailedState, controller.appOpenAdState.value)
        controller.initSplash(Robolectric.buildActivity(Activity::class.java).get())
        assertEquals(AppOpenState.NotReady, controller.interstitialAdState.value)
    }

    @Test
    fun consentIsNotRequiredSoTheHomeScreenGoesOn() = runBlocking {
        // HomeFragment waits on this before it asks for the notification permission.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertNotNull(withTimeout(5_000) { AdsConsentManager().showConsent(activity) })
    }
}
