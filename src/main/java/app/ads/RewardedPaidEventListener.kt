/*
 * Logs the revenue of a rewarded ad impression when the ad SDK reports a paid event. It reads the
 * manager's state at the moment of the event, not at load time. Only a state that still holds an
 * ad supplies the unit id and adapter name logged with the value.
 */
package app.ads

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.getAdapterShortName
import com.elvalia.adlib.logPaidAdImpression

class RewardedPaidEventListener(
    val rewardedAdManager: RewardedAdManager,
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val rewardedAdState = rewardedAdManager.state
        // Only AdState carries a RewardedAd. In Idle, Loading or Failed state the paid event is
        // dropped without logging.
        if (rewardedAdState is RewardedState.AdState) {
            rewardedAdState.rewardedAd?.let { rewardedAd ->
                val adUnitId = rewardedAd.adUnitId
                val adapterClassName = rewardedAd.responseInfo.getAdapterShortName()
                logPaidAdImpression(
                    rewardedAdManager.appContext,
                    "rewarded",
                    adUnitId,
                    adapterClassName,
                    adValue
                )
            }
        }
    }
}
