/*
 * Keeps the one in-app product record in a DataStore file (in_app_product_data.json); insert and
 * update both replace it, through InAppProductDataSerializer.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Every instance built for the same context shares one DataStore through dataStoreFor.
 */
internal class InAppProductLocalDataSource(
    val context: Context,
    coroutineScope: CoroutineScope
) {
    /**
     * The store comes from the companion's cache, so a second instance reuses the first one's
     * store.
     */
    val dataStore: DataStore<InAppProductData> = dataStoreFor(context, coroutineScope)

    /**
     * Lets code that has a Context reach the same shared store.
     */
    val Context.dataStore: DataStore<InAppProductData>
        get() = this@InAppProductLocalDataSource.dataStore

    /**
     * Emits the stored record and then each replacement. The serializer's default applies when
     * nothing is stored yet.
     */
    fun getProductDataFlow(): Flow<InAppProductData> = dataStore.data

    /**
     * The transform ignores the current value, so insert replaces the whole record.
     */
    suspend fun insert(inAppProductData: InAppProductData) {
        dataStore.updateData { inAppProductData }
    }

    /**
     * Identical to insert: the stored record is overwritten, not merged.
     */
    suspend fun update(inAppProductData: InAppProductData) {
        dataStore.updateData { inAppProductData }
    }

    companion object {
        /**
         * Keyed by the file's absolute path, so one store exists per file in the process.
         */
        private val stores = HashMap<String, DataStore<InAppProductData>>()

        /**
         * DataStore allows one active instance per file, so the store is created once and then
         * reused.
         */
        private fun dataStoreFor(context: Context, scope: CoroutineScope): DataStore<InAppProductData> {
            val file = context.dataStoreFile("in_app_product_data.json")
            // The lock keeps two concurrent constructions from creating two stores for the same
            // file.
            return synchronized(stores) {
                // The first caller's scope owns the store, and scopes passed by later callers are
                // not used.
                stores.getOrPut(file.absolutePath) {
                    @Suppress("UNCHECKED_CAST")
                    DataStoreFactory.create(InAppProductDataSerializer() as Serializer<InAppProductData>, scope = scope, produceFile = { file })
                }
            }
        }
    }
}
