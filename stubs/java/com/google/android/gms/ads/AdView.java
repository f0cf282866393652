/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): only the members the app
 * calls. No ad is ever served here: every load ends in "no fill" on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner ad's view; with no ad served, its listener hears "no fill" and the view stays empty. */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdListener listener = adListener;
        if (listener != null) {
            NoFill.deliver(() -> listener.onAdFailedToLoad(NoFill.error(adUnitId)));
        }
    }
}
