/*
 * Persists a single AcquisitionData record in a DataStore file, exposes it as a flow and saves it
 * as a whole record.
 */
package com.elvalia.acquisitionlib.datasource.acquisition.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore
import com.elvalia.acquisitionlib.AcquisitionType
import kotlinx.coroutines.flow.Flow

class AcquisitionLocalDataSource(private val appContext: Context) {

    /**
     * DataStore backed by acquisition_data.json; if the file cannot be read, it is replaced with
     * type UNKNOWN and empty properties.
     */
    private val Context.acquisitionDataStore: DataStore<AcquisitionData> by dataStore(
        fileName = "acquisition_data.json",
        serializer = AcquisitionDataStore(),
        corruptionHandler = ReplaceFileCorruptionHandler(
            produceNewData = {
                AcquisitionData(
                    acquisitionType = AcquisitionType.UNKNOWN,
                    acquisitionProperties = AcquisitionProperties()
                )
            }
        )
    )

    /**
     * Get acquisitionData
     */
    fun getAcquisitionData(): Flow<AcquisitionData> {
        // The flow reads when collected, emits the stored record, and emits again after each save.
        return appContext.acquisitionDataStore.data
    }

    /**
     * Save acquisitionData
     */
    suspend fun saveAcquisitionData(acquisitionData: AcquisitionData): AcquisitionData {
        // Replaces the whole record regardless of the current value and returns it once written.
        return appContext.acquisitionDataStore.updateData { acquisitionData }
    }
}
