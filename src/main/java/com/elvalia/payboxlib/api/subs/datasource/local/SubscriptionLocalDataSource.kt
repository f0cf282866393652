/*
 * Keeps the one subscription record in a DataStore file (subscription_data.json). save replaces
 * the record, delete drops it when it holds the given token, and isVerifiedLocally tells whether
 * the stored record is a verified one for that token. A file that can't be read gives the
 * all-null NotVerified record, which is not pro.
 */
package com.elvalia.payboxlib.api.subs.datasource.local

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import com.elvalia.initlib.initializers.ErrorReportingCallback
import com.elvalia.payboxlib.api.subs.datasource.local.serializer.writeSubscriptionData
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

internal class SubscriptionLocalDataSource(
    val context: Context,
    coroutineScope: CoroutineScope,
    private val errorReportingCallback: ErrorReportingCallback?
) {

    val dataStore: DataStore<SubscriptionData> = dataStoreFor(context, coroutineScope)

    val Context.dataStore: DataStore<SubscriptionData>
        get() = this@SubscriptionLocalDataSource.dataStore

    suspend fun save(subscriptionData: SubscriptionData) {
        try {
            dataStore.updateData { subscriptionData }
        } catch (e: Exception) {
            errorReportingCallback?.reportError(e)
        }
    }

    suspend fun delete(token: String?) {
        try {
            dataStore.updateData { stored ->
                if (stored.invoiceToken == token && stored !is SubscriptionData.Verified) SubscriptionData.notVerified() else stored
            }
        } catch (e: Exception) {
            errorReportingCallback?.reportError(e)
        }
    }

    suspend fun isVerifiedLocally(token: String): Boolean {
        val stored = dataStore.data.first()
        return stored is SubscriptionData.Verified && stored.invoiceToken == token
    }

    private object SubscriptionDataSerializer : Serializer<SubscriptionData> {
        override val defaultValue: SubscriptionData = SubscriptionData.notVerified()

        override suspend fun readFrom(input: InputStream): SubscriptionData = try {
            Json.decodeFromString(SubscriptionData.serializer(), input.readBytes().decodeToString())
        } catch (e: SerializationException) {
            defaultValue
        }

        override suspend fun writeTo(t: SubscriptionData, output: OutputStream) {
            writeSubscriptionData(output, t)
        }
    }

    companion object {
        private val stores = HashMap<String, DataStore<SubscriptionData>>()

        /**
         * DataStore allows one instance per file in a process, so every data source shares it.
         */
        private fun dataStoreFor(context: Context, scope: CoroutineScope): DataStore<SubscriptionData> {
            val file = context.dataStoreFile("subscription_data.json")
            return synchronized(stores) {
                stores.getOrPut(file.absolutePath) {
                    DataStoreFactory.create(SubscriptionDataSerializer, scope = scope, produceFile = { file })
                }
            }
        }
    }
}
