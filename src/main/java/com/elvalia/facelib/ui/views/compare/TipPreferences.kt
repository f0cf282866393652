/*
 * Declares the DataStore file and the boolean key that CompareSource uses for the compare-tip
 * flag.
 */
package com.elvalia.facelib.ui.views.compare

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one shared DataStore for this file name, whichever Context reads it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "edit_compare")

val isTipShowedKey = booleanPreferencesKey("isTipShowed")
