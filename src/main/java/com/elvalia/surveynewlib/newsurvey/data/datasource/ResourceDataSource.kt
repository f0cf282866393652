/*
 * Loads the survey response from a raw JSON resource on the Default dispatcher, reading the file
 * in full before parsing it. A read failure, a blank file or a parse failure all return null,
 * while a bad resource id throws from openRawResource.
 */
package com.elvalia.surveynewlib.newsurvey.data.datasource

import android.content.Context
import com.google.gson.Gson
import com.elvalia.surveynewlib.newsurvey.data.model.Response
import com.elvalia.surveynewlib.newsurvey.data.model.ResponseModel
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ResourceDataSource(private val context: Context) {

    suspend fun getData(dataSourceConfig: DataSourceConfig): ResponseModel.Resource? {
        return withContext(Dispatchers.Default) {
            val inputJsonStream =
                context.resources.openRawResource(dataSourceConfig.jsonRawResourceId)
            val inputJsonReader = BufferedReader(InputStreamReader(inputJsonStream))

            var line: String?
            val text = StringBuilder()

            // A read error prints the stack trace and returns null, and the finally block closes
            // the reader in both cases.
            try {
                line = inputJsonReader.readLine()
                while (line != null) {
                    // Lines are joined without newlines, which suits JSON because line breaks
                    // there are only whitespace between tokens.
                    text.append(line)
                    line = inputJsonReader.readLine()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext null
            } finally {
                inputJsonReader.close()
            }

            val jsonResponse = text.toString()

            // A blank file returns null before any parsing is tried.
            if (jsonResponse.isBlank()) return@withContext null

            // runCatching turns any exception from the parse into a null response.
            val response: Response? = kotlin.runCatching {
                Gson().fromJson(
                    jsonResponse,
                    Response::class.java
                )
            }.getOrNull()

            return@withContext response?.let { ResponseModel.Resource(it) }
        }
    }
}
