/*
 * Keeps, on disk, which analysis job the current photo belongs to (its correlation id and file),
 * so filters applied later name the same job.
 */
package com.elvalia.aifilterslib.operations.miletia.datasource.local.processing

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import com.google.gson.Gson
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import processing.ProcessingData

class FiltersProcessingLocalDataSource(context: Context, private val gson: Gson) {

    val dataStore: DataStore<ProcessingData> = stores.getOrPut(context.filesDir.path) {
        DataStoreFactory.create(
            serializer = object : Serializer<ProcessingData> {
                override val defaultValue = ProcessingData(null, null)
                override suspend fun readFrom(input: InputStream): ProcessingData =
                    gson.fromJson(input.reader().readText(), ProcessingData::class.java) ?: defaultValue
                override suspend fun writeTo(t: ProcessingData, output: OutputStream) =
                    output.write(gson.toJson(t).toByteArray())
            },
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            produceFile = { File(context.filesDir, "datastore/miletia_processing.json") }
        )
    }

    suspend fun save(id: String, path: String) {
        dataStore.updateData { ProcessingData(id, path) }
    }

    private companion object {
        /** One DataStore per file: DataStore refuses two live instances on the same file. */
        val stores = HashMap<String, DataStore<ProcessingData>>()
    }
}
