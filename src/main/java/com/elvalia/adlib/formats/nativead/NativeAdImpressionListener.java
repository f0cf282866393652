/*
 * Passes the ad SDK's impression callback on to a NativeAdLoadAction, so each impression calls
 * NativeAdPreLoader's preloadNext.
 */
package com.elvalia.adlib.formats.nativead;

import com.google.android.gms.ads.AdListener;

import kotlin.Unit;

public final class NativeAdImpressionListener extends AdListener {

    public final kotlin.jvm.functions.Function0<?> onImpression;

    public NativeAdImpressionListener(NativeAdLoadAction onImpression) {
        this.onImpression = onImpression;
    }

    @Override
    public final void onAdImpression() {
        // The superclass handler runs before the action.
        super.onAdImpression();
        onImpression.invoke();
    }
}
