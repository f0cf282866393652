/*
 * Passes paid-event callbacks from app-open ads to logPaidAdImpression under the "app_open"
 * format. The ad unit id and shortened adapter name come from the ad held in AdAppOpen's current
 * Loaded state.
 */
package com.elvalia.adlib.formats.appopen

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.formats.appopen.AdAppOpenState.LoadedState
import com.elvalia.adlib.getAdapterShortName
import com.elvalia.adlib.logPaidAdImpression

class AdAppOpenPaidEventListener internal constructor(val adAppOpen: AdAppOpen) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // When loadState is no longer Loaded, for example after a dismissal has reset it to Idle,
        // the event is dropped without being logged.
        val appOpenAd = (adAppOpen.loadState.value as? LoadedState)?.appOpenAd ?: return
        logPaidAdImpression(
            context = adAppOpen.context,
            format = "app_open",
            adUnitId = appOpenAd.adUnitId,
            mediationName = appOpenAd.responseInfo.getAdapterShortName(),
            adValue = adValue
        )
    }
}
