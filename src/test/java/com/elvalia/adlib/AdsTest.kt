/*
 * Drives AdControllerImpl under Robolectric with every ad format switched on. One test checks that
 * each request ends in a no-fill failure. The other checks that the interstitial gate refuses just
 * after foregrounding, inside the minimum gap and for premium users. Managers the controller
 * builds lazily are read through their Kotlin delegate fields, so the test inspects the instances
 * the controller itself uses. Answers posted to the main looper show only after it is idled, and
 * the process-wide globals are reset after each test.
 */
package com.elvalia.adlib

import android.os.Looper
import android.preference.PreferenceManager
import app.ads.RewardedAdManager
import app.ads.RewardedState
import appcore.AppCore
import com.elvalia.adlib.formats.banner.AdBannerView
import com.elvalia.adlib.formats.banner.BannerAdState
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import com.google.android.gms.ads.NoFill
import interstitial.InterstitialAdManager
import interstitial.InterstitialAdState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new controller, so tests never share its lazily built managers.
     */
    private fun controller() = AdControllerImpl(
        app, AdAppOpenMode.ON, AdInterstitialMode.ON, AdRewardedInterstitialMode.ON,
        AdNativeMode.ON, AdBannerMode.ON, arrayListOf()
    )

    private fun interstitialManager(controller: AdControllerImpl) = built(controller, "interstitialManager") as InterstitialAdManager

    /**
     * A Kotlin by lazy property keeps its Lazy in a private field named after the property plus
     * $delegate. Taking value builds the manager if the controller has not built it yet, and
     * otherwise returns the one it already holds.
     */
    private fun built(controller: AdControllerImpl, name: String): Any? {
        val delegate = AdControllerImpl::class.java.getDeclaredField("$name\$delegate")
        delegate.isAccessible = true
        return (delegate.get(controller) as Lazy<*>).value
    }

    /**
     * AdGlobals, the pro-status flag and AdManager.controller outlive a test, so each is put back
     * to its default for the next one.
     */
    @After
    fun resetGlobals() {
        AdGlobals.adsAllowed = true
        AdGlobals.systemDialogAppeared = false
        AdGlobals.lastAdTime = 0L
        AppCore.getProStatusStore(app).proStatus.value = false
        AdManager.controller = null
    }

    @Test
    fun interstitialNativeRewardedAndBannerRequestsEndInNoFill() = runBlocking {
        val controller = controller()
        val nativeAd = controller.getNativeAd()
        // The rewarded manager is the one AdDispatchFactory builds (kind 0), as loadAds loads it.
        val rewarded = built(controller, "rewardedInterstitialManager") as RewardedAdManager
        rewarded.loadAd(app)
        // Assigned before the banner is created and loaded, so they run with this controller
        // registered; resetGlobals clears it.
        AdManager.controller = controller
        val banner = AdBannerView(app)
        banner.load()

        assertFalse(controller.checkLoadInterstitialAd())
        // Runs the callbacks queued on the main looper, where the no-fill answers land; none of
        // the state checks below would pass without it.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(RewardedState.FailedState, rewarded.state)
        val bannerStatus = banner.state.status.value
        assertTrue(bannerStatus is BannerAdState.Status.Failed)
        assertEquals(NoFill.ERROR_CODE_NO_FILL, (bannerStatus as BannerAdState.Status.Failed).error.code)

        // first() suspends until the flow emits, and the first state it gives is already the
        // failure.
        val nativeState = nativeAd.first()
        assertTrue(nativeState is NativeAdState.Failed)
        assertEquals(NoFill.ERROR_CODE_NO_FILL, (nativeState as NativeAdState.Failed).error.code)
        assertTrue(interstitialManager(controller).state is InterstitialAdState.FailedState)
    }

    @Test
    fun interstitialGatesPremiumMinimumGapAndJustForegrounded() {
        val controller = controller()
        val manager = interstitialManager(controller)

        // Just foregrounded: refused once, and the next check is let through.
        AdGlobals.adsAllowed = false
        assertFalse(controller.checkLoadInterstitialAd())
        assertTrue(AdGlobals.adsAllowed)

        // Minimum gap: 30 s stored under inter_inter, the last ad 20 s ago is too recent, 31 s is not.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("inter_inter", 30L).commit()
        // lastAdTime is in milliseconds: 20,000 ms is inside the 30 s gap, and 31,000 ms is past
        // it.
        AdGlobals.lastAdTime = System.currentTimeMillis() - 20_000
        assertFalse(controller.isAdFrequencyAllowed())
        AdGlobals.lastAdTime = System.currentTimeMillis() - 31_000
        assertTrue(controller.isAdFrequencyAllowed())

        // Premium: no interstitial is even requested.
        AppCore.getProStatusStore(app).proStatus.value = true
        assertFalse(controller.checkLoadInterstitialAd())
        // Idled so any request that had gone out would have settled; the manager still being Idle
        // shows none was made.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.state is InterstitialAdState.IdleState)
    }
}
