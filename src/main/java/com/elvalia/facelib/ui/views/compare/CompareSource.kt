/*
 * Stores a one-time "tip shown" flag in a Preferences DataStore. isTipShowed emits false until
 * setTipShowed writes true, and it emits again whenever the stored preferences change.
 */
package com.elvalia.facelib.ui.views.compare

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CompareSource(context: Context) {

    val dataStore: DataStore<Preferences> = context.dataStore

    fun isTipShowed(): Flow<Boolean> = dataStore.data.map { preferences ->
        preferences[isTipShowedKey] ?: false
    }

    suspend fun setTipShowed() {
        dataStore.edit { preferences ->
            preferences[isTipShowedKey] = true
        }
    }

}
