/*
 * Declares the Preferences DataStore and boolean key that together record whether the gender swap
 * tip was already shown.
 */
package com.elvalia.haircolorlib.ui.views.bottomaction.genderswap

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * Preferences DataStore that keeps the gender swap tip state
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "hair_color_lib_gender_swap")

/**
 * When this key is absent from the store, readers treat the tip as not shown yet.
 */
internal val isTipShowedKey = booleanPreferencesKey("isTipShowed")
