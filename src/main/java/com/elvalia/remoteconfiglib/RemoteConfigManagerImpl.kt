/*
 * Wraps Firebase Remote Config behind RemoteConfigManager and answers string, long, double and
 * object lookups, falling back to the supplied defaults. Construction launches a coroutine that
 * installs the defaults and starts an initial task. With AutoFetch it also registers a one-shot
 * update listener. These steps move the shared syncStatus flow between PROCESSING, COMPLETED,
 * FAILED and FIREBASE_NOT_SUPPORTED. The getters check the activated cache, then the defaults
 * cache, and if anything throws they use the in-memory defaults map, so a value is returned even
 * without Firebase.
 */
package com.elvalia.remoteconfiglib

import android.content.Context
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.gson.Gson
import com.elvalia.remoteconfiglib.manipulator.JsonManipulator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class RemoteConfigManagerImpl(
    context: Context,
    private val defaults: RemoteConfigDefaults,
    private val fetchType: FetchType,
    errorHandler: ErrorCallback?,
) : RemoteConfigManager {

    /**
     * SupervisorJob stops one failed child from cancelling the scope, and Dispatchers.Default
     * keeps setup off the constructing thread.
     */
    private val scope =
        CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Starts at PROCESSING, so collectors see setup in progress until a completion listener or the
     * failure branch replaces it.
     */
    private val syncStatus = MutableStateFlow(SyncStatus.PROCESSING)
    /**
     * JsonManipulator receives this manager, so lazy delays building it until first access, after
     * construction has finished.
     */
    private val manipulator by lazy { JsonManipulator(errorHandler) }

    private val dataSource = DefaultsProviderDataSource(
        context = context,
        defaults = defaults,
        initializer = errorHandler,
    )

    /**
     * Setup runs asynchronously, so getters called right after construction may see only defaults.
     */
    init {
        scope.launch {
            // Any exception here, such as getInstance throwing when Firebase is not initialized,
            // lands in onFailure and sets FIREBASE_NOT_SUPPORTED.
            runCatching {
                val remoteConfig = FirebaseRemoteConfig.getInstance()

                val defaultsToSet = dataSource.createDefaultsMap()

                // The returned task is not awaited, so the calls below start before the defaults
                // are necessarily in place.
                remoteConfig.setDefaultsAsync(defaultsToSet)

                // This task's outcome sets the first settled status: COMPLETED on success, FAILED
                // otherwise.
                remoteConfig.fetchAndActivate()
                    .addOnCompleteListener { task ->
                        syncStatus.value =
                            if (task.isSuccessful) SyncStatus.COMPLETED else SyncStatus.FAILED
                    }

                if (fetchType is FetchType.AutoFetch) {
                    // Declared before assignment so the anonymous listener can reach its own
                    // registration and remove itself.
                    var listener: ConfigUpdateListenerRegistration? = null

                    listener = remoteConfig.addOnConfigUpdateListener(
                        object : ConfigUpdateListener {
                            override fun onError(error: FirebaseRemoteConfigException) {
                                // Listener errors reach the handler but leave syncStatus
                                // unchanged.
                                errorHandler?.onError(error)
                            }

                            override fun onUpdate(configUpdate: ConfigUpdate) {
                                // Status drops back to PROCESSING while the tasks below run.
                                syncStatus.value = SyncStatus.PROCESSING
                                // activate() applies the fetched config; its listener
                                // fires whether or not it succeeded, and sets COMPLETED or
                                // FAILED accordingly.
                                remoteConfig.activate().addOnCompleteListener { task ->
                                    syncStatus.value =
                                        if (task.isSuccessful) SyncStatus.COMPLETED else SyncStatus.FAILED
                                }
                                // The listener only serves the first update.
                                listener?.remove()
                            }
                        }
                    )
                }
            }.onFailure {
                // The status and the error both surface, so observers of the flow and the handler
                // each learn of the failure.
                syncStatus.value = SyncStatus.FIREBASE_NOT_SUPPORTED
                errorHandler?.onError(it)
            }
        }
    }

    /**
     * When the Firebase call throws, the result comes from is_tester_mode_on in defaults, or false
     * if that key is absent; that default must be a Boolean for the cast.
     */
    override fun isReady(): Boolean {
        return runCatching { FirebaseRemoteConfig.getInstance().getBoolean(IS_TESTER_MODE_ON) }
            .getOrDefault(defaults.defaults[IS_TESTER_MODE_ON] ?: false) as Boolean
    }

    /**
     * The value comes from getString unchanged; touching manipulator afterwards makes sure it
     * exists once any placement is fetched.
     */
    override suspend fun fetchString(placementId: String): String {
        val result = getString(placementId)

        // Accessing the property initializes the lazy manipulator.
        manipulator

        return result
    }

    /**
     * Lookup order is activated cache, where a hit notifies listeners with the key and container,
     * then defaults cache, then "" with a missing-value log. The in-memory default is used only
     * when something throws, so a key absent from both caches yields "", not the local default.
     */
    override fun getString(key: String): String {
        return runCatching {
            FirebaseRemoteConfig.getInstance().getString(key)
        }.getOrDefault(defaults.defaults[key] ?: "") as String
    }

    /**
     * Same order as getString for the fixed key inter_period. A JSONException counts as absent, so
     * a non-numeric activated value falls through to the defaults cache. Absent from both gives
     * 0L.
     */
    override fun getLong(): Long {
        return runCatching {
            FirebaseRemoteConfig.getInstance().getLong(INTERSTITIAL_PERIOD)
        }.getOrDefault(defaults.defaults[INTERSTITIAL_PERIOD] ?: 0L) as Long
    }

    /**
     * Per-key version of getLong's order. If the activated value is "abc", getDouble throws, the
     * result is null and the defaults cache is tried. Absent from both gives 0.0, and the
     * in-memory fallback must be stored as a Double for the cast.
     */
    override fun getDouble(key: String): Double {
        return runCatching {
            FirebaseRemoteConfig.getInstance().getDouble(key)
        }.getOrDefault(defaults.defaults[key] ?: 0.0) as Double
    }

    /**
     * Returns null when the string is blank, which includes the "" from a missing key, and when
     * Gson cannot parse it into classType; parse errors are swallowed.
     */
    override fun getObject(classType: Class<*>, jsonKey: String): Any? {
        val objectAsJson = getString(jsonKey)

        if (objectAsJson.isNullOrBlank()) {
            return null
        }

        return runCatching { Gson().fromJson(objectAsJson, classType) }
            .getOrNull()
    }

    /**
     * The state flow is exposed as a plain Flow, so callers cannot set it; new collectors first
     * receive the current status.
     */
    override fun getSyncStatus(): Flow<SyncStatus> {
        return syncStatus
    }

    companion object {
        /**
         * Key for the in-memory fallback that isReady uses.
         */
        private const val IS_TESTER_MODE_ON = "is_tester_mode_on"
        /**
         * The only key getLong reads, in both caches and in the in-memory fallback.
         */
        private const val INTERSTITIAL_PERIOD = "inter_period"
    }
}
