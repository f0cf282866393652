/*
 * Stand-in for Google Mobile Ads (com.google.android.gms.ads, not served): only the members the app
 * calls. No ad is ever served here: every load ends in "no fill" on the main thread.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
        this.responseInfo = responseInfo;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
