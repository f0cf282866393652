/*
 * Coordinates every ad format for the app. The constructor turns the mode enums into an AdConfig,
 * checks the required bidding string resources and registers a lifecycle callback that clears the
 * shared adsAllowed flag. The format handlers are built lazily, so nothing exists until loadAds, a
 * show call or a state query first touches them. loadAds starts the SDK and the loads. The show
 * and query methods then pass a chain of gates on AdGlobals state (foreground flag, system dialog,
 * premium, minimum gap) before reading or changing the interstitial manager's state.
 */
package com.elvalia.adlib

import acquisition.AcquisitionEnvironment
import android.app.Activity
import android.app.Application
import android.preference.PreferenceManager
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.elvalia.adlib.formats.appopen.AdAppOpen
import com.elvalia.adlib.formats.nativead.NativeAdDisabled
import com.elvalia.adlib.formats.nativead.NativeAdExpired
import com.elvalia.adlib.formats.nativead.NativeAdFailed
import com.elvalia.adlib.formats.nativead.NativeAdIdle
import com.elvalia.adlib.formats.nativead.NativeAdLoaded
import com.elvalia.adlib.formats.nativead.NativeAdPreLoader
import com.elvalia.adlib.formats.nativead.NativeAdPremium
import com.elvalia.adlib.formats.nativead.NativeAdResult
import com.elvalia.adlib.formats.nativead.toNativeAdResult
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import app.logging.ErrorReporter
import app.logging.LogMessage
import interstitial.InterstitialAdManager
import interstitial.InterstitialAdState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import kotlin.math.max

class AdControllerImpl(
    @JvmField val application: Application,
    appOpenMode: AdAppOpenMode,
    interstitialMode: AdInterstitialMode,
    rewardedInterOpenMode: AdRewardedInterstitialMode,
    nativeMode: AdNativeMode,
    bannerMode: AdBannerMode,
    adBlockActivities: ArrayList<Class<out Activity>>
) : AdController {
    /**
     * Ad loads run here on the main thread. The SupervisorJob keeps one failed child launch from
     * cancelling the others.
     */
    @JvmField
    val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Used only for MobileAds.initialize, so SDK startup stays off the main thread.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Stores each mode's raw value. Checks elsewhere compare against OFF.value, and getBannerMode
     * turns the stored banner value back into the enum.
     */
    @JvmField
    val config = AdConfig().apply {
        this.interstitialMode = interstitialMode.value
        this.rewardedInterstitialMode = rewardedInterOpenMode.value
        this.appOpenMode = appOpenMode.value
        this.nativeMode = nativeMode.value
        this.bannerMode = bannerMode.value
    }

    /**
     * Each handler is built lazily from this controller's application, ad config and scope, so it
     * is created only after construction has finished and on first use.
     */
    private val interstitialManager by lazy {
        InterstitialAdManager(
            application,
            config,
            adBlockActivities = adBlockActivities
        )
    }
    private val appOpenAd by lazy {
        AdAppOpen(
            application, config, mainScope,
            adBlockActivities = adBlockActivities
        )
    }

    private val rewardedInterstitialManager by lazy {
        AdDispatchFactory(this, 0).invoke() as app.ads.RewardedAdManager
    }

    private val nativeAdPreLoader by lazy {
        NativeAdPreLoader(application, config)
    }

    init {

        // Fails fast while the controller is being built: an enabled app-open mode with a blank
        // bidding_app_open resource throws IllegalStateException.
        if (config.appOpenMode != AdAppOpenMode.OFF.value) {
            val biddingAppOpen = application.getString(R.string.bidding_app_open)
            if (biddingAppOpen.isBlank()) {
                throw IllegalStateException("bidding_app_open string resource can not be empty")
            }
        }

        if (config.rewardedInterstitialMode != AdRewardedInterstitialMode.OFF.value) {
            val biddingRewarded = application.getString(R.string.bidding_rewarded)
            if (biddingRewarded.isBlank()) {
                throw IllegalStateException("bidding_rewarded string resource can not be empty")
            }
        }

        // The tracker clears adsAllowed before it runs this callback, so the next
        // checkLoadInterstitialAd or showFullScreenAd call refuses once and sets the flag back to
        // true; the callback itself offers the app-open ad on the way back to the foreground.
        val appRecentlyForegroundedCallback = AppRecentlyForegroundedCallback(this, 0)
        AppLifecycleTracker(
            application = application, appRecentlyForegrounded = appRecentlyForegroundedCallback
        )
    }

    /**
     * Delegates entirely to the app-open handler, creating it here if nothing has used it yet.
     */
    override fun initSplash(activity: Activity) {
        appOpenAd.showAd(activity)
    }

    /**
     * Answers from the interstitial manager's state. The two flag gates run first and reset their
     * flag when they refuse, so a premium or too-frequent call can still consume a pending flag.
     */
    override fun checkLoadInterstitialAd(): Boolean {
        if (config.interstitialMode == AdInterstitialMode.OFF.value) {
            return false
        }
        if (!AdGlobals.adsAllowed) {
            AdGlobals.adsAllowed = true
            return false
        }

        if (AdGlobals.systemDialogAppeared) {
            AdGlobals.systemDialogAppeared = false
            return false
        }

        if (!isAdFrequencyAllowed()) {
            return false
        }

        if (AdGlobals.isPremiumUser(application)) {
            return false
        }

        val manager = interstitialManager
        val state = manager.state
        // The load is posted to the manager's handler and runs later, so the check below still
        // sees the old state. This call returns false, and a later call may see Loaded.
        if (state is InterstitialAdState.IdleState || state is InterstitialAdState.FailedState) {
            manager.handler.post { manager.loadAd(application) }
        }

        if (manager.state is InterstitialAdState.LoadedState) {
            return true
        } else if (manager.state is InterstitialAdState.FailedToShowState) {
            return true
        }
        return false
    }

    override val appOpenAdState: StateFlow<Any>
        get() = appOpenAd.loadStateFlow

    override val interstitialAdState: StateFlow<Any>
        get() = appOpenAd.showStateFlow

    override fun showFullScreenAd(
        activity: FragmentActivity,
        fullScreenContentCallback: FullScreenContentCallback?
    ) {
        // The gates run in a different order from isAppOpenAdLoaded: acquisition blocking comes
        // first, and premium comes before frequency. A refused flag gate still consumes its flag.
        if (AcquisitionEnvironment.isAdBlocked()) {
            return
        }

        if (!AdGlobals.adsAllowed) {
            AdGlobals.adsAllowed = true

            println("AdManager - AdController not show inter ad since app recently foregrounded")
            return
        }

        if (AdGlobals.systemDialogAppeared) {
            AdGlobals.systemDialogAppeared = false
            println("AdManager - AdController systemDialogAppeared")
            return
        }

        if (AdGlobals.isPremiumUser(application)) {
            return
        }

        if (!isAdFrequencyAllowed()) {
            println("AdManager - AdController too frequent ad")
            return
        }

        val manager = interstitialManager
        // A load is requested on every call that passes the gates, before the state is inspected.
        manager.loadAd(application)

        if (manager.adConfig.interstitialMode == AdInterstitialMode.OFF.value) {
            println("AdManager - AdInterstitial : AdInterstitialMode is off, so interstitial ads will not be showed")
        } else if (manager.adBlockActivities.contains(activity.javaClass)) {
            println("AdManager - AdInterstitial : (show) this activity can not show inter-ad")
        } else {
            when (manager.state) {
                is InterstitialAdState.LoadedState -> {
                    // lastAdTime is stamped at this show attempt, so the next isAdFrequencyAllowed
                    // gap is measured from here. The state moves to Showing before show(), so a
                    // reentrant call lands in the Showing branch and does nothing.
                    AdGlobals.lastAdTime = System.currentTimeMillis()
                    manager.fullScreenCallback = fullScreenContentCallback
                    val interstitialAd = (manager.state as InterstitialAdState.LoadedState).ad
                    // Records which activity showed this ad unit, keyed by ad unit id.
                    AdGlobals.cachedValues[interstitialAd.adUnitId] = activity.javaClass.simpleName
                    manager.state = InterstitialAdState.ShowingState(interstitialAd)
                    interstitialAd.show(activity)
                }

                is InterstitialAdState.FailedToShowState -> {
                    // A FailedToShowed ad is retried exactly like a Loaded one, reusing the same
                    // ad object.
                    AdGlobals.lastAdTime = System.currentTimeMillis()
                    manager.fullScreenCallback = fullScreenContentCallback
                    val interstitialAd = (manager.state as InterstitialAdState.FailedToShowState).ad
                    AdGlobals.cachedValues[interstitialAd.adUnitId] = activity.javaClass.simpleName
                    manager.state = InterstitialAdState.ShowingState(interstitialAd)
                    interstitialAd.show(activity)
                }

                is InterstitialAdState.ShowingState -> {
                    println("AdManager - AdInterstitial : already showing")
                }

                else -> Unit
            }
        }
    }

    /**
     * valueOf throws IllegalArgumentException if the stored value matches no constant name.
     */
    override fun getBannerMode() = AdBannerMode.valueOf(config.bannerMode)

    override fun loadAds() {
        val applicationContext = application.applicationContext

        // Premium users skip SDK initialization, but the loads below are still launched.
        if (!AdGlobals.isPremiumUser(applicationContext)) {
            ioScope.launch {
                MobileAds.initialize(application) {
                    onAdsInitialized(status = it)
                }
            }
        }

        mainScope.launch {
            val message = "MobileAds Loading ads"
            log(LogMessage(message))

            // The app-open load is called directly inside the coroutine. The native, interstitial
            // and rewarded loads run as separate children so none waits on another. The rewarded
            // load starts 7,500 ms later.
            appOpenAd.loadAd(application)

            launch { nativeAdPreLoader.load() }

            launch { interstitialManager.loadAd(application) }

            launch {
                delay(7500)
                rewardedInterstitialManager.loadAd(application)
            }

            // Logged as soon as the children are launched, not when their loads finish.
            val messageEnd = "MobileAds Loading done."
            log(LogMessage(messageEnd))
        }

        val onComplete: () -> Unit = {}
        val remoteConfigFetcher = RemoteConfigFetcher()
        // Remote config is fetched in its own new main-dispatcher scope, separate from mainScope,
        // with an empty completion callback.
        CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            remoteConfigFetcher.fetch(application, onComplete)
        }
    }

    /**
     * Returns the preloader's shared state mapped to NativeAdResult, so collectors see later
     * changes. The premium and disabled paths overwrite that shared state for every collector.
     */
    override fun getNativeAd(): Flow<NativeAdResult> {
        val preLoader = nativeAdPreLoader
        val nativeAdState = preLoader.nativeAdState
        if (AdGlobals.isPremiumUser(preLoader.context)) {
            nativeAdState.value = NativeAdPremium
            return nativeAdState.map { it.toNativeAdResult() }
        }
        if (preLoader.config.nativeMode == AdNativeMode.OFF.value) {
            nativeAdState.value = NativeAdDisabled
            return nativeAdState.map { it.toNativeAdResult() }
        }
        // A native ad loaded four or more hours ago is dropped and loaded again
        val currentState = nativeAdState.value
        // Example: with loadedTime at 0 and the current time at 14,400,000 ms (4 h), the
        // difference equals the limit, so the ad is marked expired and reloaded.
        if (currentState is NativeAdLoaded &&
            System.currentTimeMillis() - currentState.loadedTime >= TimeUnit.HOURS.toMillis(4L)
        ) {
            nativeAdState.value = NativeAdExpired
            preLoader.load()
        } else if (currentState is NativeAdFailed || currentState is NativeAdIdle) {
            preLoader.load()
        }
        return nativeAdState.map { it.toNativeAdResult() }
    }

    private fun onAdsInitialized(status: InitializationStatus) {
        val message = "MobileAds initialized."
        log(LogMessage(message))
    }

    /**
     * Writes an error to the platform log on every call while no listener is registered, then
     * forwards the message only if a listener exists.
     */
    private fun log(logMessage: LogMessage) {
        if (ErrorReporter.logReporterListener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setLogReporterListener() in your application?"
            )
        }
        ErrorReporter.logReporterListener?.onLog(logMessage)
    }

    // The minimum gap between interstitials is stored in seconds under "inter_inter"
    fun isAdFrequencyAllowed(): Boolean {
        // Example: a stored value of 30 with the last ad 20,000 ms ago gives 20,000 < 30,000, so
        // the result is false. Values below 1, including 0 and negatives, are raised to 1 s by
        // max.
        val timeDiff = System.currentTimeMillis() - AdGlobals.lastAdTime

        val preferences = PreferenceManager.getDefaultSharedPreferences(application)
        return timeDiff >= max(1L, preferences.getLong("inter_inter", 5L)) * 1000
    }
}
