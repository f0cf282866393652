/*
 * Keeps one boolean flag in a Preferences DataStore that records whether the cloud permission was
 * granted. A suspend setter and a Flow reader both work on the same store. The companion hands out
 * one shared instance, so every caller reads and writes through the same DataStore object.
 */
package com.elvalia.preferenceslib

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Runtime request permission DataStore preference
 */
class RuntimePermissionPreferences(context: Context) {

    /**
     * The delegate is a member of the class, so each new instance would build its own DataStore
     * for this file name; callers go through with() to share one.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "preferences_lib_runtime_permissions")

    private val cloudPermissionKey = booleanPreferencesKey("is_cloud_permission_granted")

    private val store: DataStore<Preferences> = context.dataStore

    /**
     * Only ever writes true; nothing in this class sets the flag back to false.
     */
    suspend fun setCloudPermissionGranted() {
        store.edit { preferences->
            preferences[cloudPermissionKey] = true
        }
    }

    /**
     * Emits false while the key has never been written, then true, and emits again whenever the
     * store's data changes.
     */
    fun isCloudPermissionGranted(): Flow<Boolean> {
        return store.data.map {preferences->
            preferences[cloudPermissionKey] ?: false
        }
    }

    companion object {
        private lateinit var instance: RuntimePermissionPreferences

        /**
         * Gets the instance of the RuntimePermissionPreferences. [context] is needed for creating
         * the preference file on the first time.
         */
        fun with(context: Context): RuntimePermissionPreferences {
            // The context from the first call builds the instance; contexts passed on later calls
            // are ignored.
            if (!::instance.isInitialized) {
                instance = RuntimePermissionPreferences(context)
            }

            return instance
        }
    }
}
