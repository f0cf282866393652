/*
 * Names the stages of a rewarded ad's lifecycle. Only LoadedState, through AdState, holds a
 * RewardedAd, so code checks for AdState to reach the ad.
 */
package app.ads

import com.google.android.gms.ads.rewarded.RewardedAd

sealed class RewardedState {
    object IdleState : RewardedState()

    object LoadingState : RewardedState()

    sealed class AdState(
        open val rewardedAd: RewardedAd,
    ) : RewardedState()

    data class LoadedState(
        override val rewardedAd: RewardedAd,
    ) : AdState(rewardedAd) {
        override fun toString(): String = "Loaded(rewardedAd=$rewardedAd)"
    }

    object FailedState : RewardedState()
}
