/*
 * Keeps one native ad ready for the screens that show one. A load asks for an ad of the native
 * ad unit unless one is on its way; the answer (an ad, or a failure such as no fill) becomes the
 * state. Once an ad has made an impression, the next one is loaded.
 */
package com.elvalia.adlib.formats.nativead

import android.content.Context
import com.elvalia.adlib.AdGlobals
import com.elvalia.adlib.AdResources
import com.elvalia.adlib.model.AdConfig
import com.elvalia.adlib.model.AdNativeMode
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.flow.MutableStateFlow

class NativeAdPreLoader(val context: Context, val config: AdConfig) {

    val nativeAdState = MutableStateFlow<NativeAdPreloadState>(NativeAdIdle)

    private val impressionAction = NativeAdLoadAction(this)

    fun load() {
        if (config.nativeMode == AdNativeMode.OFF.value || AdGlobals.isPremiumUser(context)) return
        if (nativeAdState.value is NativeAdLoading) return
        nativeAdState.value = NativeAdLoading
        AdLoader.Builder(context, context.getString(AdResources.bidding_native))
            .forNativeAd { nativeAdState.value = NativeAdLoaded(it, System.currentTimeMillis()) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    nativeAdState.value = NativeAdFailed(loadAdError)
                }

                override fun onAdImpression() {
                    impressionAction.invoke()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * The shown ad has been used: drop it and load the next.
     */
    fun preloadNext() {
        nativeAdState.value = NativeAdIdle
        load()
    }
}
