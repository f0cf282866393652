/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): only the members the app
 * calls. No ad is ever served here: every load ends in "no fill" on the main thread.
 */
package com.google.android.gms.ads;

/** A banner's size; only the standard 320x50 banner is asked for. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {}
}
