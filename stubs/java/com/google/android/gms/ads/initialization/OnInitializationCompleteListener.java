/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): only the members the app
 * calls. No ad is ever served here: every load ends in "no fill" on the main thread.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
