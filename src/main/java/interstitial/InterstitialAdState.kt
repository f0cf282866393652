/*
 * Defines the closed set of interstitial states. The three object states hold no ad. The
 * AdHolderState subclasses each hold the InterstitialAd, so one type check gives listeners access
 * to it.
 */
package interstitial

import com.google.android.gms.ads.interstitial.InterstitialAd

sealed class InterstitialAdState {

    object IdleState : InterstitialAdState()

    object LoadingState : InterstitialAdState()

    object FailedState : InterstitialAdState()

    sealed class AdHolderState(open val ad: InterstitialAd) : InterstitialAdState()

    data class LoadedState(override val ad: InterstitialAd) : AdHolderState(ad) {
        /**
         * Replaces the data-class default with the state name and the held ad.
         */
        override fun toString(): String = "Loaded(interstitialAd=$ad)"
    }

    data class ShowingState(override val ad: InterstitialAd) : AdHolderState(ad) {
        override fun toString(): String = "Showing(interstitialAd=$ad)"
    }

    data class FailedToShowState(override val ad: InterstitialAd) : AdHolderState(ad) {
        override fun toString(): String = "FailedToShowed(interstitialAd=$ad)"
    }

}
