/*
 * Creates Preferences DataStores on demand and caches one per file name, so repeated requests for
 * the same name share a single store.
 */
package com.elvalia.surveynewlib.newsurvey.surveylib.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object SurveyPrefsModule {

    private val cache = mutableMapOf<String, DataStore<Preferences>>()

    fun providePrefs(
        context: Context,
        fileName: String = "surveylib_source"
    ): DataStore<Preferences> =
        cache.getOrPut(fileName) {
            // An unreadable file is replaced by empty preferences instead of failing, and work
            // runs on an IO scope whose SupervisorJob outlives failed children. The file is the
            // name plus .preferences_pb in the DataStore directory.
            PreferenceDataStoreFactory.create(
                corruptionHandler = ReplaceFileCorruptionHandler(produceNewData = { emptyPreferences() }),
                scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
                produceFile = { context.dataStoreFile("${fileName}.preferences_pb") },
                migrations = listOf()
            )
        }

}
