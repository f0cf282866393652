package com.elvalia.adlib

import android.content.Context

/**
 * Follows the remote config's syncs for the ad library: each completed sync stores the
 * interstitial period (see collectRemoteConfigSync) and then calls onComplete.
 */
class RemoteConfigFetcher {
    suspend fun fetch(context: Context, onComplete: () -> Unit) {
        collectRemoteConfigSync(context) { onComplete() }
    }
}
