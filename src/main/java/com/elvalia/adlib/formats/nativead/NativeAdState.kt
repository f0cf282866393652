/*
 * A native ad as the screens see it (loaded, or not loaded and why), and the preloader's own
 * states that it is worked out from.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

sealed class NativeAdState {
    class Loaded(val nativeAd: NativeAd) : NativeAdState()

    /**
     * The load failed; the screen shows no ad.
     */
    class Failed(val error: LoadAdError) : NativeAdState()

    /**
     * No ad yet (loading, expired), or none for this user (premium, native ads off).
     */
    object NotLoaded : NativeAdState()
}

typealias NativeAdResult = NativeAdState

sealed class NativeAdPreloadState

object NativeAdIdle : NativeAdPreloadState()

object NativeAdLoading : NativeAdPreloadState()

class NativeAdLoaded(val nativeAd: NativeAd, val loadedTime: Long) : NativeAdPreloadState()

class NativeAdFailed(val error: LoadAdError) : NativeAdPreloadState()

object NativeAdExpired : NativeAdPreloadState()

object NativeAdDisabled : NativeAdPreloadState()

object NativeAdPremium : NativeAdPreloadState()

fun NativeAdPreloadState.toNativeAdResult(): NativeAdResult = when (this) {
    is NativeAdLoaded -> NativeAdState.Loaded(nativeAd)
    is NativeAdFailed -> NativeAdState.Failed(error)
    else -> NativeAdState.NotLoaded
}
