/*
 * The attribution tools the acquisition library starts: the Play install referrer and AppsFlyer.
 */
package com.elvalia.acquisitionlib

sealed class AcquisitionOptions {

    /**
     * The Play install referrer; the AppsFlyer SDK reads it itself at start.
     */
    class ReferrerTool : AcquisitionOptions()

    /**
     * AppsFlyer, started with the app's dev key. The key is a setting (system property
     * "appsflyer.dev.key"); without it the SDK starts without reporting.
     */
    class AppsFlyerTool(
        val appsFlyerConfig: AcquisitionConfig.AppsFlyerConfig =
            AcquisitionConfig.AppsFlyerConfig(System.getProperty("appsflyer.dev.key", ""))
    ) : AcquisitionOptions()
}
