/*
 * Wraps two DataStores for the survey library: a typed JSON store for survey selections and a
 * Preferences store for a single allow-app-usage flag. The typed store is built on first access
 * and kept in SelectionDataStoreProvider.instance, so every SurveyLibDataSource in the process
 * shares one store over one file. Reads come from the allowAppUsage flow, and writes go through
 * the suspend setters, which must run inside a coroutine.
 */
package com.elvalia.surveylib.ui.data

import android.content.Context
import com.elvalia.surveylib.data.repository.SurveyRepository
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SurveyLibDataSource(context: Context) {

    /**
     * The application context outlives any Activity, so the lazy file lambda below can safely hold
     * it.
     */
    val appContext = context.applicationContext

    val dataStore: DataStore<SurveyLibSelectionData> by lazy {
        // One shared selection data store per process.
        if (SelectionDataStoreProvider.instance == null) {
            // DataStore allows only one active instance per file, so the store is created once and
            // reused afterwards.
            SelectionDataStoreProvider.instance = DataStoreFactory.create(
                serializer = SelectionDataFileSerializer(),
                corruptionHandler = ReplaceFileCorruptionHandler(SelectionDataCorruptionHandler()),
                migrations = emptyList(),
                scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
                produceFile = { appContext.dataStoreFile("surveylib_selection_data.json") }
            )
        }
        SelectionDataStoreProvider.instance!!
    }


    val preferencesDataStore: DataStore<Preferences> = context.dataStorePreferences

    /**
     * Emits false until the flag has been written, and emits again on every preferences change.
     */
    val allowAppUsage: Flow<Boolean>
        get() = preferencesDataStore.data.map { it[allowAppUsageKey] ?: false }

    suspend fun setAllowAppUsage() {
        preferencesDataStore.edit {
            it[allowAppUsageKey] = true
        }
    }

    /**
     * A null map leaves the store unchanged. Otherwise the whole stored list is replaced, so {a=1,
     * b=2} becomes [(a,1), (b,2)] in the HashMap's iteration order.
     */
    suspend fun setSurveySelectionData(selectionMap: HashMap<String, String>?) {
        if (selectionMap == null) return
        dataStore.updateData {
            SurveyLibSelectionData(selectionMap.map { it.key to it.value })
        }
    }

    /** Reads the survey's questions: remote config first, else the bundled JSON. */
    suspend fun fetchSurveyData() = SurveyRepository(appContext).getData()

    companion object {
        var instance: SurveyLibDataSource? = null
    }
}
