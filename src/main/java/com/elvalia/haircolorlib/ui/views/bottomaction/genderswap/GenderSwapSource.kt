/*
 * Reads and writes the gender swap tip flag through the shared preferences store, exposing it as a
 * flow of booleans and offering one suspending call that sets it.
 */
package com.elvalia.haircolorlib.ui.views.bottomaction.genderswap

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * [GenderSwapSource] interacts with Preferences.
 */
internal class GenderSwapSource(
    context: Context
) {

    private val dataStore = context.dataStore

    /**
     * Emits whether the gender swap tip has been shown
     */
    val isTipShowed: Flow<Boolean>
        get() = dataStore.data.map { preferences ->
            preferences[isTipShowedKey] ?: false
        }


    /**
     * Marks the gender swap tip as shown
     */
    suspend fun setTipShowed() {
        // edit is an atomic read-modify-write; once it returns, collectors of isTipShowed receive
        // true.
        dataStore.edit { preferences ->
            preferences[isTipShowedKey] = true
        }
    }
}
