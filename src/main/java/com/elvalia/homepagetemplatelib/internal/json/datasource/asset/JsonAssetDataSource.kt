/*
 * Reads a raw resource on the IO dispatcher, decodes its text into a TemplateJsonDataModel with
 * the shared Json instance, and wraps the outcome in a JsonResult, so read and parse errors come
 * back as Failed rather than being thrown.
 */
package com.elvalia.homepagetemplatelib.internal.json.datasource.asset

import android.content.Context
import androidx.annotation.RawRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.storage.serialization.SerializersModuleHolder
import template.json.JsonResult
import template.json.TemplateJsonDataModel

internal class JsonAssetDataSource(
    private val appContext: Context,
    private val jsonModule: SerializersModuleHolder
) {

    suspend fun getJsonData(@RawRes jsonFileRes: Int): JsonResult = withContext(Dispatchers.IO) {
        return@withContext try {
            // use closes the reader, and with it the resource stream, even when readText throws.
            val assetData = appContext.resources
                .openRawResource(jsonFileRes)
                .bufferedReader()
                .use { it.readText() }

            val dataModel = jsonModule.json.decodeFromString<TemplateJsonDataModel>(assetData)
            JsonResult.Success(dataModel)
        } catch (e: Exception) {
            JsonResult.Failed(e)
        }
    }
}
