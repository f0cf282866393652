/*
 * Stand-in for AppsFlyer's optional licence-verification add-on (com.appsflyer.lvl, not served):
 * the AppsFlyer SDK asks it to check the Play licence at start. There is no licensing service
 * here, so every check is refused through the listener's failure call.
 */
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {

    private AppsFlyerLVL() {}

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("No licensing service answers on this device (nonce " + nonce + ")"));
    }
}
