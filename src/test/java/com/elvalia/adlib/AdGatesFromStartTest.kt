package com.elvalia.adlib

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.startup.InitializationProvider
import app.prefs.FlowHolder
import appcore.AppCore
import com.elvalia.adlib.formats.appopen.AppOpenState
import environment.AcquisitionEnvironment
import interstitial.InterstitialAdManager
import interstitial.InterstitialAdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The full-screen ads on the controller that HairApp installs, asked for as the screens ask
 * (AdManager.showAd from the share screen and the editors), around a trip to the background.
 */
@RunWith(RobolectricTestRunner::class)
class AdGatesFromStartTest {

    @After
    fun resetGlobals() {
        AcquisitionEnvironment.flowHolder = null
        AdGlobals.adsAllowed = true
        AdGlobals.systemDialogAppeared = false
        AdGlobals.lastAdTime = 0L
        AppCore.getProStatusStore(RuntimeEnvironment.getApplication()).proStatus.value = false
    }

    @Test
    fun backFromTheBackgroundTheAppOpenAdIsOfferedAndTheNextInterstitialWaits() {
        val controller = AdManager.controller as AdControllerImpl
        val delegate = AdControllerImpl::class.java.getDeclaredField("interstitialManager\$delegate")
        delegate.isAccessible = true
        val interstitial = (delegate.get(controller) as Lazy<*>).value as InterstitialAdManager
        val looper = shadowOf(Looper.getMainLooper())

        // On a device androidx.startup's provider attaches the process lifecycle as the app starts;
        // Robolectric creates a manifest provider only when it is asked for.
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // A store reviewer (app check's flag) is blocked from interstitials: nothing is requested.
        AcquisitionEnvironment.flowHolder = FlowHolder().apply { loadingState.value = true }
        AdManager.showAd(first.get())
        assertSame(InterstitialAdState.IdleState, interstitial.state)
        AcquisitionEnvironment.flowHolder = null

        // The app goes to the background (the process lifecycle reports ON_STOP) and comes back.
        first.pause().stop()
        looper.idleFor(Duration.ofSeconds(1))
        val back = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // The app-open ad is offered on the way back; the stand-in filled none, so none shows.
        assertEquals(AppOpenState.NotReady, controller.interstitialAdState.value)
        // Just foregrounded: the first interstitial is refused without a request, the next loads.
        AdManager.showAd(back)
        assertSame(InterstitialAdState.IdleState, interstitial.state)
        AdManager.showAd(back)
        assertSame(InterstitialAdState.LoadingState, interstitial.state)
        looper.idle()
        assertSame(InterstitialAdState.FailedState, interstitial.state)

        // Minimum gap (inter_inter, 5 s unless remote config set it): an ad shown just now holds the next.
        AdGlobals.lastAdTime = System.currentTimeMillis()
        AdManager.showAd(back)
        assertSame(InterstitialAdState.FailedState, interstitial.state)
        // Premium (the pro flag PayBox keeps): no request either.
        AdGlobals.lastAdTime = 0L
        AppCore.getProStatusStore(app).proStatus.value = true
        AdManager.showAd(back)
        assertSame(InterstitialAdState.FailedState, interstitial.state)
    }
}
