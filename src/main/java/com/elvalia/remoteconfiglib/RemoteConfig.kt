/*
 * The process-wide remote config manager, installed once by the application at start.
 */
package com.elvalia.remoteconfiglib

object RemoteConfig {

    @JvmStatic
    var instance: RemoteConfigManager? = null

    fun instance(): RemoteConfigManager? = instance

    val remoteConfigController: RemoteConfigManager? get() = instance

    val remoteConfigApi: RemoteConfigApi? get() = instance
}

typealias RemoteConfigHolder = RemoteConfig

typealias RemoteConfigApiImpl = RemoteConfig
