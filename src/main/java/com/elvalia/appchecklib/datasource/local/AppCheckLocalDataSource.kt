/*
 * Stores one AppCheckLocalData record in a DataStore file, encoded by AppCheckLocalDataSerializer.
 * Both methods overwrite the whole record rather than merging fields.
 */
package com.elvalia.appchecklib.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.Flow

class AppCheckLocalDataSource(private val appContext: Context) {
    private val Context.appCheckDataStore: DataStore<AppCheckLocalData> by dataStore(
        "app_check_data.json",
        AppCheckLocalDataSerializer()
    )

    fun getAppCheckData(): Flow<AppCheckLocalData> = appContext.appCheckDataStore.data

    suspend fun saveAppCheckData(
        appCheckLocalData: AppCheckLocalData
    ): AppCheckLocalData {
        // The transform ignores the current value, and updateData returns the record it persisted.
        return appContext.appCheckDataStore.updateData {
            appCheckLocalData
        }
    }

    suspend fun resetAppCheckData() {
        appContext.appCheckDataStore.updateData {
            // The default constructor leaves every field null, so stored data becomes empty, not
            // deleted.
            AppCheckLocalData()
        }
    }
}
