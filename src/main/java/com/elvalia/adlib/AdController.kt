/*
 * Defines what an ad controller exposes: state for app-open and interstitial ads, splash setup,
 * full-screen display, banner mode, a native-ad state flow and ad loading. The nested Settings
 * starts every per-format mode from AdDefaults and holds a list of activity classes.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.model.AdAppOpenMode
import com.elvalia.adlib.model.AdBannerMode
import com.elvalia.adlib.model.AdInterstitialMode
import com.elvalia.adlib.model.AdNativeMode
import com.elvalia.adlib.model.AdRewardedInterstitialMode
import defaults.AdDefaults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface AdController {

    //state
    val appOpenAdState: StateFlow<Any>

    val interstitialAdState: StateFlow<Any>

    //init
    fun initSplash(splashAc: Activity)

    // ad controller settings
    class Settings(val app: Application) {
        val appOpenMode: AdAppOpenMode = AdDefaults.appOpenMode
        val interstitialMode: AdInterstitialMode = AdDefaults.interstitialMode
        // Only rewardedInterstitialMode and bannerMode are var, so they are the only modes that
        // can be reassigned after construction.
        var rewardedInterstitialMode: AdRewardedInterstitialMode = AdDefaults.rewardedInterstitialMode
        val nativeMode: AdNativeMode = AdDefaults.nativeMode
        var bannerMode: AdBannerMode = AdDefaults.bannerMode
        // The list starts empty, and callers fill it by adding classes.
        val excludedActivities = ArrayList<Class<out Activity>>()
    }

    //interstitial
    fun showFullScreenAd(activity: FragmentActivity, adDisplayListener: FullScreenContentCallback?)

    //app open
    fun checkLoadInterstitialAd() : Boolean

    //banner
    fun getBannerMode() : AdBannerMode

    //native
    fun getNativeAd() : Flow<NativeAdState>

    //ad load
    fun loadAds()

}
