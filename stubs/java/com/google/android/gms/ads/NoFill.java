/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): only the members the app
 * calls. No ad is ever served here: every load ends in "no fill" on the main thread.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Answers every ad request of this stand-in: "no fill", delivered on the main thread. */
public final class NoFill {
    public static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {}

    public static LoadAdError error(String adUnitId) {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill for ad unit " + adUnitId + ".", MobileAds.ERROR_DOMAIN, null, null);
    }

    public static void deliver(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
