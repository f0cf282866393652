/*
 * Persists survey state: an allowAppUsage flag in a Preferences DataStore and survey selections in
 * a separate typed store, both chosen by id. getOrCreate shares one instance, reads come as a Flow
 * or a one-shot snapshot, and writes go through DataStore's transactional edits.
 */
package com.elvalia.surveynewlib.newsurvey.surveylib.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

private val Context.dataStorePreferences by preferencesDataStore("surveylib_source")

private val ALLOW_APP_USAGE = booleanPreferencesKey("allowAppUsage")


internal class SurveyLibDataSource private constructor(context: Context, id: String?) {

    private val appContext = context.applicationContext

    // Built lazily, so the selection store opens only on first use.
    private val selectionDataSource by lazy {
        SurveySelectionDataModule.provideDataStore(appContext, id)
    }

    // A null id uses the shared delegate file, and any other id gets a file named after it.
    private val dataStorePreferences =
        if(id != null) {
            SurveyPrefsModule.providePrefs(context, id)
        } else {
            context.dataStorePreferences
        }


    companion object {
        private var dataSource: SurveyLibDataSource? = null

        /**
         * Only the first call builds the instance, and later context and id values are ignored.
         */
        fun getOrCreate(context: Context, id: String?): SurveyLibDataSource {
            if (dataSource == null) {
                dataSource = SurveyLibDataSource(context, id)
            }
            return dataSource!!
        }
    }

    /**
     * Flow of the allowAppUsage flag, false when it has never been set
     */
    fun allowAppUsage(): Flow<Boolean> {
        return dataStorePreferences.data.map { preferences ->
            preferences[ALLOW_APP_USAGE] ?: false
        }
    }

    suspend fun getSurveySelectionData(): SurveyLibSelectionData {
        return selectionDataSource.data.first()
    }

    /**
     * Sets the allowAppUsage flag to true
     */
    suspend fun setAllowAppUsage() {
        dataStorePreferences.edit { settings ->
            settings[ALLOW_APP_USAGE] = true
        }
    }

    suspend fun setSurveySelectionData(
        selectionMap: HashMap<String, String>?
    ) {
        // A null map leaves the stored selections unchanged.
        selectionMap ?: return
        // Replaces the whole stored list, so {"q1"="a"} becomes [("q1","a")] and earlier pairs are
        // dropped.
        selectionDataSource.updateData { selectionData ->
            selectionData.copy(
                selectionMap.map { pair ->
                    Pair(pair.key, pair.value)
                }
            )
        }
    }
}
