/*
 * Mobile Ads initialization listener that keeps no state. It passes the completion status straight
 * to AdControllerImpl$initMobileAds$1.onAdsInitialized.
 */
package com.elvalia.adlib;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    @Override // com.google.android.gms.ads.initialization.OnInitializationCompleteListener
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        AdControllerImpl$initMobileAds$1.onAdsInitialized(initializationStatus);
    }
}
