/*
 * Keeps the one in-app product record in a DataStore file (in_app_product_data.json); insert and
 * update both replace it. A file that can't be read gives the empty item.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class InAppProductLocalDataSource(
    val context: Context,
    coroutineScope: CoroutineScope
) {
    val dataStore: DataStore<InAppProductData> = dataStoreFor(context, coroutineScope)

    val Context.dataStore: DataStore<InAppProductData>
        get() = this@InAppProductLocalDataSource.dataStore

    fun getProductDataFlow(): Flow<InAppProductData> = dataStore.data

    suspend fun insert(inAppProductData: InAppProductData) {
        dataStore.updateData { inAppProductData }
    }

    suspend fun update(inAppProductData: InAppProductData) {
        dataStore.updateData { inAppProductData }
    }

    private object InAppProductDataJsonSerializer : Serializer<InAppProductData> {
        override val defaultValue: InAppProductData = InAppProductData.defaultData

        override suspend fun readFrom(input: InputStream): InAppProductData = try {
            Json.decodeFromString(InAppProductData.serializer(), input.readBytes().decodeToString())
        } catch (e: SerializationException) {
            defaultValue
        }

        override suspend fun writeTo(t: InAppProductData, output: OutputStream) {
            output.write(Json.encodeToString(InAppProductData.serializer(), t).encodeToByteArray())
        }
    }

    companion object {
        private val stores = HashMap<String, DataStore<InAppProductData>>()

        private fun dataStoreFor(context: Context, scope: CoroutineScope): DataStore<InAppProductData> {
            val file = context.dataStoreFile("in_app_product_data.json")
            return synchronized(stores) {
                stores.getOrPut(file.absolutePath) {
                    DataStoreFactory.create(InAppProductDataJsonSerializer, scope = scope, produceFile = { file })
                }
            }
        }
    }
}
