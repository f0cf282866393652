/*
 * Declares the preferences DataStore named gender_swap on Context and the boolean key under which
 * the tip-shown flag is stored.
 */
package com.elvalia.facelib.ui.views.genderswap

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "gender_swap"
)

val isTipShowedKey = booleanPreferencesKey("isTipShowed")
