/*
 * Reads the bundled raw JSON resource on the IO dispatcher, parses it with Gson into a Response
 * and wraps it in a Local result, returning null on empty text or any failure.
 */
package com.elvalia.surveylib.data.source.resource

import android.content.Context
import com.google.gson.Gson
import com.elvalia.surveylib.data.models.Response
import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.ids.RawResources
import surveydata.SurveyDataResult

class ResourceDataSource(private val context: Context) {

    suspend fun getData(): SurveyDataResult.Local? {
        return withContext(Dispatchers.IO) {
            // Blocking stream work runs here because the surrounding withContext moves it onto the
            // IO dispatcher.
            val inputStream = context.resources.openRawResource(RawResources.surveylib_json_model)
            val br = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            val text = StringBuilder()

            try {
                // Lines are appended without separators, so the line breaks in the JSON text are
                // dropped before parsing.
                line = br.readLine()
                while (line != null) {
                    text.append(line)
                    line = br.readLine()
                }
                val jsonText = text.toString()

                // Blank or whitespace-only content yields null without calling Gson.
                if (jsonText.isNotBlank()) {
                    // A malformed bundled JSON yields no data instead of failing.
                    runCatching {
                        val gson = Gson()
                        val jsonModel = gson.fromJson(jsonText, Response::class.java)
                        SurveyDataResult.Local(jsonModel)
                    }.getOrNull()
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                // Closes the reader, and with it the raw resource stream, on every path, including
                // the early null returns.
                br.close()
            }
        }
    }
}
