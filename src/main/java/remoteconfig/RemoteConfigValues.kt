/*
 * Reads remote config values by key from the shared RemoteConfigHolder instance. Each getter
 * throws IllegalStateException when that instance is null, so RemoteConfig must be initialized
 * first, such as in Application onCreate.
 */
package remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfigHolder

object RemoteConfigValues {

    fun getAllPathsConfig() =
        RemoteConfigHolder.instance?.getString("all_paths_config")
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")

    /**
     * Takes any key the caller names.
     */
    fun getString(custom: String): String {
        return RemoteConfigHolder.instance?.getString(custom)
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
    }

    val ltvInUsd: Double @JvmName("ltvInUsd") get() = getLtvInUsd()

    fun getLtvInUsd() =
        RemoteConfigHolder.instance?.getDouble("ltv_in_usd")
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
}
