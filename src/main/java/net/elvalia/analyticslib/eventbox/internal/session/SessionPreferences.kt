/*
 * The session store of EventBox: a preferences data store with the session count and the flag of
 * its one-time migration.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

internal object SessionPreferences {
    val sessionCount = longPreferencesKey("session_count")
    val migrationFlag = booleanPreferencesKey("session_count_migrated")
}

internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "eventbox_session")
