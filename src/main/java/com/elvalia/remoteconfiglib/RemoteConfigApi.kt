/*
 * Reads remote config values; each getter answers from the fetched and activated config, then
 * from the defaults.
 */
package com.elvalia.remoteconfiglib

interface RemoteConfigApi {

    fun isReady(): Boolean

    suspend fun fetchString(placementId: String): String

    fun getString(key: String): String

    /**
     * The interstitial period ("inter_period") in seconds.
     */
    fun getLong(): Long

    fun getDouble(key: String): Double

    fun getObject(classType: Class<*>, jsonKey: String): Any?
}
