/*
 * Runs one interstitial through a state machine: loadAd moves Idle or Failed to Loading, and the
 * load callback moves it to Loaded or Failed. Dismissal resets the state to Idle and requests the
 * next ad at once. Every loaded ad gets the same shared full-screen and paid-event listeners.
 * Callers follow show events through fullScreenCallback. State is a plain mutable field that the
 * paid-event listener reads whenever an event arrives.
 */
package interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.elvalia.adlib.AdGlobals
import com.elvalia.adlib.AdResources
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdInterstitialMode
import app.logging.ErrorReporter
import interstitial.InterstitialAdState.FailedState
import interstitial.InterstitialAdState.IdleState
import interstitial.InterstitialAdState.LoadedState
import interstitial.InterstitialAdState.LoadingState

class InterstitialAdManager(
    val context: Context,
    val adConfig: AdConfig,
    val adBlockActivities: ArrayList<Class<out Activity>>,
) {

    /**
     * Starts Idle; only Idle and Failed let loadAd proceed, so every other state blocks duplicate
     * requests.
     */
    var state: InterstitialAdState = IdleState

    /**
     * Optional caller hook; each full-screen event is forwarded to it right after the base call,
     * before this manager updates its own state.
     */
    var fullScreenCallback: FullScreenContentCallback? = null

    val handler = Handler(Looper.getMainLooper())

    /**
     * Attached to every ad in onAdLoaded, so one instance serves all ads this manager loads.
     */
    val fullScreenListener = object : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent()
            fullScreenCallback?.onAdDismissedFullScreenContent()

            println("AdManager - AdInterstitial : onAdDismissedFullScreenContent")

            // Remember when an ad was last on screen
            AdGlobals.lastAdTime = System.currentTimeMillis()

            // Set state to Idle
            state = IdleState
            // State must be set to Idle first, because loadAd returns early unless state is Idle
            // or Failed.
            loadAd(context)
        }

        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
            super.onAdFailedToShowFullScreenContent(p0)
            fullScreenCallback?.onAdFailedToShowFullScreenContent(p0)

            // Set state to Failed To Show
            if (state is InterstitialAdState.ShowingState) {
                // Only a Showing ad moves to FailedToShow, keeping the same ad; from any other
                // state the state is left unchanged, and this handler starts no reload.
                state =
                    InterstitialAdState.FailedToShowState(
                        (state as InterstitialAdState.ShowingState).ad
                    )
            }

            val errorLoadMessage = "AdManager - AdInterstitial : ${p0.message}"
            val throwableAdLoadMessage = Throwable(errorLoadMessage)
            // A missing reporter only logs a hint; the safe call below then does nothing, so the
            // error is not reported.
            if (ErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.errorReporterListener?.reportError(throwableAdLoadMessage)
        }

        // The timestamp is taken on show and again on dismiss, so after a full display lastAdTime
        // holds the dismissal time.
        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            fullScreenCallback?.onAdShowedFullScreenContent()

            println("AdManager - AdInterstitial : onAdShowedFullScreenContent")

            // Remember when an ad was last on screen
            AdGlobals.lastAdTime = System.currentTimeMillis()
        }
    }

    /**
     * Created once and shared by all loaded ads; it reads state when an event fires, not when it
     * is attached.
     */
    val paidEventListener = InterstitialPaidEventListener(this)

    val adLoadCallback = object : InterstitialAdLoadCallback() {

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            println("AdManager - AdInterstitial : onAdFailedToLoad")
            // Failed lets a later loadAd call retry; nothing here retries on its own.
            state = FailedState
        }

        // Both listeners are attached before state becomes Loaded, so any ad read from LoadedState
        // already has them set.
        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            println("AdManager - AdInterstitial : onAdLoaded")

            // Set full screen callback
            interstitialAd.fullScreenContentCallback = fullScreenListener

            // Set paid event listener
            interstitialAd.onPaidEventListener = paidEventListener

            state = LoadedState(interstitialAd)
        }
    }

    /**
     * The parameter is used only for the SDK load call, while the premium check and ad unit lookup
     * use the manager's own context. The checks run in order: mode off, then busy state, then
     * premium user.
     */
    fun loadAd(context: Context) {

        // If interstitial mode is off, do not load ad
        if (adConfig.interstitialMode == AdInterstitialMode.OFF.value) {
            println("AdManager - AdInterstitial : AdInterstitialMode is off, so interstitial ads will not be loaded")
            return
        }

        // If interstitial ad is loaded, loading, showing or failed to show, do not load ad
        if (state !is IdleState && state !is FailedState) return
        // If user is premium, do not load ad
        if (AdGlobals.isPremiumUser(this.context)) return

        // Set state to loading
        state = LoadingState

        val adRequest = AdRequest.Builder().build()

        // The ad unit ID comes from the bidding_inter string resource, and the result arrives
        // later in adLoadCallback.
        InterstitialAd.load(
            context,
            this.context.getString(AdResources.bidding_inter),
            adRequest,
            adLoadCallback
        )
    }
}
