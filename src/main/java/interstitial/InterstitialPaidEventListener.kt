/*
 * Forwards paid-impression revenue events to the paid-impression logger, tagged "inter" with the
 * held ad's unit ID and adapter name.
 */
package interstitial

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.getAdapterShortName
import com.elvalia.adlib.logPaidAdImpression

class InterstitialPaidEventListener(val manager: InterstitialAdManager) :
    OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val state = manager.state
        // Only the ad-holding states carry an ad to report; events arriving in any other state are
        // dropped.
        if (state is InterstitialAdState.AdHolderState) {
            state.ad?.let { interstitial ->
                logPaidAdImpression(
                    manager.context,
                    "inter",
                    interstitial.adUnitId,
                    interstitial.responseInfo.getAdapterShortName(),
                    adValue
                )
            }
        }
    }
}
