/*
 * Loads and shows one app-open ad and reports its progress through two state flows. loadAd moves
 * loadState from Idle or Failed to Loading, and the load callback then sets Loaded or Failed.
 * showAd needs a Loaded ad less than four hours old; it records the activity name for the
 * paid-impression log and shows the ad. The full-screen callback updates showState and the shared
 * last-ad time. After a dismissal it resets loadState to Idle and reloads 30 seconds later.
 */
package com.elvalia.adlib.formats.appopen

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.elvalia.adlib.AdGlobals
import com.elvalia.adlib.AdResources
import com.elvalia.adlib.formats.appopen.AdAppOpenState.BlockedState
import com.elvalia.adlib.formats.appopen.AdAppOpenState.DisabledState
import com.elvalia.adlib.formats.appopen.AdAppOpenState.FailedState
import com.elvalia.adlib.formats.appopen.AdAppOpenState.IdleState
import com.elvalia.adlib.formats.appopen.AdAppOpenState.LoadedState
import com.elvalia.adlib.formats.appopen.AdAppOpenState.LoadingState
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdConfig
import app.logging.ErrorReporter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AdAppOpen internal constructor(
    appContext: Context,
    adConfig: AdConfig,
    adScope: CoroutineScope,
    adBlockActivities: ArrayList<Class<out Activity>>
) {

    /**
     * The stored application context is used for resources and premium checks, while the context
     * passed to loadAd goes to the SDK load call.
     */
    internal val context: Context = appContext

    private val adConfig: AdConfig = adConfig

    private val adBlockActivities = adBlockActivities

    /**
     * The paid-event listener also reads this flow to find the ad being shown.
     */
    internal val loadState = MutableStateFlow<AdAppOpenState>(IdleState)
    internal val loadStateFlow = loadState.asStateFlow()

    private val showState = MutableStateFlow<AppOpenState>(AppOpenState.Idle)
    internal val showStateFlow = showState.asStateFlow()

    /**
     * One listener instance is attached to every ad that loads.
     */
    private val paidEventListener = AdAppOpenPaidEventListener(this)

    private val fullScreenContentCallback = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            println("AdManager - AdAppOpen : onAdDismissedFullScreenContent")

            AdGlobals.lastAdTime = System.currentTimeMillis()
            showState.value = AppOpenState.Dismissed
            // Goes back to Idle so that the later loadAd gets past its guard, because a fresh
            // Loaded state would block reloads for four hours.
            loadState.value = IdleState

            // Waits 30 seconds on the given scope before it loads the next ad.
            adScope.launch {
                delay(30 * 1_000L)
                loadAd(context)
            }
        }

        // loadState stays Loaded here, so the same ad can be tried again on the next showAd.
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            showState.value = AppOpenState.Failed
            val throwable = Throwable("AdManager - AdAppOpen : ${adError.message}")
            // Logs a setup hint when no reporter listener is set, and the report below is then
            // skipped.
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.report(throwable)
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            println("AdManager - AdAppOpen : onAdShowedFullScreenContent")
            AdGlobals.lastAdTime = System.currentTimeMillis()
        }
    }

    private val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            println("AdManager - AdAppOpen : onAdFailedToLoad")
            loadState.value = FailedState
        }

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            println("AdManager - AdAppOpen : onAdLoaded")
            // The callbacks are attached before Loaded is published, so every ad that showAd can
            // reach already has them.
            appOpenAd.fullScreenContentCallback = fullScreenContentCallback
            appOpenAd.setOnPaidEventListener(paidEventListener)
            loadState.value = LoadedState(loadedTime = System.currentTimeMillis(), appOpenAd = appOpenAd)
        }
    }

    @SuppressLint("VisibleForTests")
    internal fun loadAd(context: Context) {
        if (adConfig.appOpenMode == AdAppOpenMode.OFF.value) {
            loadState.value = DisabledState
            println("AdManager - AdAppOpen : AdAppOpenMode is off, so appOpen ads will not be loaded")
            return
        }
        if (AdGlobals.isPremiumUser(context = this.context)) {
            loadState.value = BlockedState
            return
        }

        // Only Idle, Failed or a Loaded ad at least four hours old starts a load. Loading, Blocked
        // and Disabled all return here.
        when (val value = loadState.value) {
            IdleState,
            FailedState -> {
                // ok
            }
            is LoadedState -> {
                // For example, an ad loaded three hours ago returns here, while one loaded five
                // hours ago is replaced.
                if (System.currentTimeMillis() - value.loadedTime < TimeUnit.HOURS.toMillis(4L)) {
                    return
                }
            }
            else -> {
                return
            }
        }

        // Loading is set before the asynchronous load, so calls made while it runs return in the
        // else branch.
        loadState.value = LoadingState(timeInMillis = System.currentTimeMillis())

        // The ad unit id comes from the AdResources.bidding_app_open string resource.
        AppOpenAd.load(
            context,
            this.context.getString(AdResources.bidding_app_open),
            AdRequest.Builder().build(),
            loadCallback
        )
    }

    @SuppressLint("VisibleForTests")
    internal fun showAd(activity: Activity) {
        if (adConfig.appOpenMode == AdAppOpenMode.OFF.value) {
            showState.value = AppOpenState.Disabled
            println("AdManager - AdAppOpen : AdAppOpenMode is off, so appOpen ads will not be showed")
            return
        }
        if (AdGlobals.isPremiumUser(context = context)) {
            showState.value = AppOpenState.Blocked
            return
        }

        // Stops a second show while an ad is already on screen. Showing stays set until the ad is
        // dismissed or fails.
        if (showState.value is AppOpenState.Showing) {
            return
        }

        // The match is on the exact class, so a subclass of a blocked activity can still show the
        // ad.
        if (adBlockActivities.contains(activity::class.java)) {
            println("AdManager - AdAppOpen : (show) this activity can not show app-open-ad")
            showState.value = AppOpenState.Failed
            return
        }

        val adAppOpenState = loadState.value
        if (adAppOpenState !is LoadedState) {
            showState.value = AppOpenState.NotReady
            return
        } else {
            // A stale ad is dropped. The caller gets NotReady while the reset to Idle lets loadAd
            // start a fresh load.
            if (System.currentTimeMillis() - adAppOpenState.loadedTime >= TimeUnit.HOURS.toMillis(4L)) {
                showState.value = AppOpenState.NotReady
                loadState.value = IdleState
                loadAd(context)
                return
            }
        }

        AdGlobals.lastAdTime = System.currentTimeMillis()
        showState.value = AppOpenState.Showing
        val appOpenAd = adAppOpenState.appOpenAd
        // Stores the activity's simple name under the ad unit id, and logPaidAdImpression removes
        // it when the paid event arrives.
        AdGlobals.cachedValues[appOpenAd.adUnitId] = activity::class.java.simpleName
        adAppOpenState.appOpenAd.show(activity)
    }
}
