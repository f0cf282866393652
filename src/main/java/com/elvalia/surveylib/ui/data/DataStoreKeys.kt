/*
 * Declares the Preferences DataStore named surveylib_source as a Context extension, plus the
 * boolean key that stores the allow-app-usage flag.
 */
package com.elvalia.surveylib.ui.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate gives one store per process for this name, whichever Context reads it.
 */
val Context.dataStorePreferences: DataStore<Preferences> by preferencesDataStore(name = "surveylib_source")


val allowAppUsageKey: Preferences.Key<Boolean> = booleanPreferencesKey("allowAppUsage")
