/*
 * Declares the manager contract, adding a sync-status stream to RemoteConfigApi and a
 * construction-parameter holder.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import kotlinx.coroutines.flow.Flow

interface RemoteConfigManager : RemoteConfigApi {

    class RemoteConfigParams(val context: Context) {
        var errorCallback: ErrorCallback? = null
        val defaults = RemoteConfigDefaults()
    }

    fun getSyncStatus(): Flow<SyncStatus>

}
