/*
 * Stand-in for the Xiaomi GetApps install-referrer API (com.miui.referrer, not served), which the
 * AppsFlyer SDK asks for the install referrer: the callback of a connection attempt.
 */
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
