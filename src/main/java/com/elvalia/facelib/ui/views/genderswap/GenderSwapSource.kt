/*
 * Reads and sets the tip-shown flag in the gender_swap preferences store.
 */
package com.elvalia.facelib.ui.views.genderswap

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GenderSwapSource(context: Context) {

    private val dataStore = context.dataStore

    fun isTipShowed(): Flow<Boolean> = dataStore
        .data
        .map { preferences ->
            preferences[isTipShowedKey] ?: false
        }

    suspend fun setTipShowed() {
        // After this edit completes, the isTipShowed flow emits true.
        dataStore.edit { settings ->
            settings[isTipShowedKey] = true
        }
    }
}
