/*
 * Keeps one rewarded ad for the app and moves it through the RewardedState stages. loadAd moves
 * Idle or Failed to Loading and posts a load task to the main thread. The load callback then sets
 * Loaded or Failed and attaches the full-screen and paid-event listeners to the ad. Full-screen
 * events are forwarded to delegateCallback, which is cleared after dismissal or a failed show.
 * Dismissal resets the state to Idle and starts the next load.
 */
package app.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.logging.ErrorReporter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.elvalia.adlib.AdGlobals
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdRewardedInterstitialMode

class RewardedAdManager(
    val appContext: Context,
    val adConfig: AdConfig
) {
    /**
     * RewardedPaidEventListener reads this on every paid event. Only loadAd, the load callback and
     * dismissal change it.
     */
    var state: RewardedState = RewardedState.IdleState
    /**
     * Set by the caller for the ad being shown. It is cleared after a dismissal or a failed show,
     * so a later ad never calls it.
     */
    var delegateCallback: FullScreenContentCallback? = null

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    val paidEventListener = RewardedPaidEventListener(this@RewardedAdManager)

    val fullScreenListener: FullScreenContentCallback =
        object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                delegateCallback?.onAdDismissedFullScreenContent()
                delegateCallback = null

                println(TAG + " : " + "onAdDismissedFullScreenContent")
                AdGlobals.lastAdTime = System.currentTimeMillis()

                // Must come before loadAd, which returns early in any state other than Idle or
                // Failed.
                state = RewardedState.IdleState

                loadAd(appContext)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                delegateCallback?.onAdFailedToShowFullScreenContent(adError)
                delegateCallback = null

                val adException = Throwable("$TAG : ${adError.message}")
                // Warn when no error reporter listener has been registered
                if (ErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.errorReporterListener?.report(adException)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                delegateCallback?.onAdImpression()
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()

                delegateCallback?.onAdShowedFullScreenContent()

                println(TAG + " : " + "onAdShowedFullScreenContent")
                // Stamped again on dismissal, so lastAdTime ends up holding the time the ad
                // closed.
                AdGlobals.lastAdTime = System.currentTimeMillis()
            }
        }

    @JvmField
    val loadCallback: RewardedAdLoadCallback =
        object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                println(TAG + " : " + "onAdFailedToLoad")
                // FailedState lets the next loadAd call try again.
                state = RewardedState.FailedState
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                println(TAG + " : " + "onAdLoaded")

                // Both listeners are attached before the state exposes the ad, so any later show
                // or paid event reaches them.
                rewardedAd.fullScreenContentCallback = fullScreenListener
                rewardedAd.onPaidEventListener = paidEventListener

                state = RewardedState.LoadedState(rewardedAd)
            }
        }

    /**
     * The guards run in order: mode off, premium user, state not Idle or Failed, blank ad unit.
     * Each one returns without touching state.
     */
    fun loadAd(context: Context) {
        if (adConfig.rewardedInterstitialMode == AdRewardedInterstitialMode.OFF.value) {
            val log = buildString {
                append(TAG)
                append(" : ")
                append("AdRewardedInterstitialMode is off, so rewarded interstitial ads will not be loaded")
            }
            println(log)
            return
        }

        if (AdGlobals.isPremiumUser(appContext)) {
            return
        }

        // Only start a new load when idle or after a failed load
        if (state !is RewardedState.IdleState && state !is RewardedState.FailedState) {
            return
        }

        val adUnit = appContext.getString(R.string.bidding_rewarded)
        if (adUnit.isBlank()) {
            return
        }

        // Set before posting, so a second loadAd call made before the task runs fails the state
        // check.
        state = RewardedState.LoadingState

        val adRequest = AdRequest.Builder().build()
        // post only queues the task on the main looper, so loadAd returns before any loading
        // happens.
        mainHandler.post(
            RewardedAdLoadTask(context, adUnit, adRequest, this)
        )
    }

    companion object {
        private const val TAG = "AdManager - AdRewarded"
    }
}
