/*
 * Lazily builds a single DataStore that persists SurveyLibSelectionData as a JSON file, using
 * SurveySelectionSerializer, and caches it in a field so every later call returns the same
 * instance. The first call decides the file, so later context and cacheFileName arguments have no
 * effect.
 */
package com.elvalia.surveynewlib.newsurvey.surveylib.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object SurveySelectionDataModule {

    private var dataStore: DataStore<SurveyLibSelectionData>? = null
    private const val FILE_VERSION = "survey_lib_selection_v1"


    fun provideDataStore(
        context: Context,
        cacheFileName: String?,
    ): DataStore<SurveyLibSelectionData> {

        return if (dataStore != null) dataStore!!
        else {

            dataStore = androidx.datastore.core.DataStoreFactory.create(
                produceFile = {
                    val fileName = cacheFileName?.let {
                        "$cacheFileName.json"
                    } ?: "$FILE_VERSION.json"
                    context.dataStoreFile(fileName)
                },
                serializer = SurveySelectionSerializer(),
                corruptionHandler = ReplaceFileCorruptionHandler { SurveyLibSelectionData.default },
                migrations = emptyList(),
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            )
            return dataStore!!
        }
    }

}
