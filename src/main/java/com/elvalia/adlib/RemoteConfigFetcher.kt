package com.elvalia.adlib

import android.content.Context

/**
 * Follows the remote config's syncs for the ad library: each completed sync stores the
 * interstitial period (see collectRemoteConfigSync), copies the ad_config_v6 modes into the
 * installed controller's config and then calls onComplete.
 */
class RemoteConfigFetcher {
    suspend fun fetch(context: Context, onComplete: () -> Unit) {
        collectRemoteConfigSync(context) { adConfig ->
            (AdManager.controller as? AdControllerImpl)?.let { ViewEventCallback(it, 0)(adConfig) }
            onComplete()
        }
    }
}
