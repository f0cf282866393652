/*
 * Fetches a string from the remote config API under the given key on the IO dispatcher and decodes
 * it into a TemplateJsonDataModel. Every exception becomes JsonResult.Failed, so callers can fall
 * back.
 */
package com.elvalia.homepagetemplatelib.internal.json.datasource.remote

import com.elvalia.remoteconfiglib.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storage.serialization.SerializersModuleHolder
import template.json.JsonResult
import template.json.TemplateJsonDataModel

internal class JsonRemoteDataSource(
    private val jsonModule: SerializersModuleHolder
) {
    suspend fun getJsonData(remoteKey: String): JsonResult = withContext(Dispatchers.IO) {
        return@withContext try {
            // A null remoteConfigApi throws here, and the catch below returns it as Failed.
            val remoteConfigApi = RemoteConfig.remoteConfigApi
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            val remoteJsonValue = remoteConfigApi.fetchString(remoteKey)
            val dataModel =
                jsonModule.json.decodeFromString<TemplateJsonDataModel>(remoteJsonValue)
            // A model that decodes but has no items also counts as a failure.
            if (dataModel.items.isEmpty()) {
                throw IllegalStateException("Remote json has empty groups.")
            }
            JsonResult.Success(dataModel)
        } catch (error: Exception) {
            JsonResult.Failed(error)
        }
    }
}
