/*
 * Waits for remote config to finish syncing, then copies the interstitial period into default
 * shared preferences and passes the parsed ad config to a callback. The function suspends for as
 * long as the sync-status flow keeps emitting, and it repeats this work on every COMPLETED
 * emission.
 */
package com.elvalia.adlib

import android.content.Context
import android.preference.PreferenceManager
import com.elvalia.adlib.model.AdConfig
import com.elvalia.remoteconfiglib.RemoteConfig
import com.elvalia.remoteconfiglib.SyncStatus
import kotlinx.coroutines.flow.collectLatest

suspend fun collectRemoteConfigSync(
    context: Context,
    onComplete: (AdConfig) -> Unit,
) {
    // Throws at once if RemoteConfig was never initialized, before collection starts.
    val remoteConfig = RemoteConfig.instance
        ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")

    // collectLatest cancels an unfinished block when a newer status arrives, and statuses other
    // than COMPLETED are ignored.
    remoteConfig.getSyncStatus().collectLatest { remoteConfigSyncStatus ->
        if (remoteConfigSyncStatus == SyncStatus.COMPLETED) {

            val interPeriodConfig = RemoteConfig.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")

            // The remote "inter_period" value is stored locally under "inter_inter"
            val interPeriod = interPeriodConfig.getLong()
            val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
            editor.putLong("inter_inter", interPeriod)
            // apply updates the in-memory preferences immediately and writes to disk in the
            // background.
            editor.apply()

            val adConfigSource = RemoteConfig.instance
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")

            // If no object can be read under ad_config_v6, onComplete is skipped for this
            // emission.
            (adConfigSource.getObject(AdConfig::class.java, "ad_config_v6") as? AdConfig)?.let {
                onComplete(it)
            }
        }
    }
}
