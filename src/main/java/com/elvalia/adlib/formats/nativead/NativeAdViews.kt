package com.elvalia.adlib.formats.nativead

import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Puts a native ad's texts into the views its ad view names and hands the ad to the view.
 */
fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
    (adView.headlineView as? TextView)?.text = nativeAd.headline
    (adView.bodyView as? TextView)?.text = nativeAd.body
    (adView.callToActionView as? TextView)?.text = nativeAd.callToAction
    adView.setNativeAd(nativeAd)
}
