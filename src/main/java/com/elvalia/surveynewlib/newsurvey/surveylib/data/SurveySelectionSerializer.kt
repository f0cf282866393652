/*
 * Converts SurveyLibSelectionData to and from UTF-8 JSON bytes for DataStore. A decode failure
 * becomes a CorruptionException, so the store's ReplaceFileCorruptionHandler can put the default
 * value in its place.
 */
package com.elvalia.surveynewlib.newsurvey.surveylib.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class SurveySelectionSerializer(
    private val json: Json = Json {
        encodeDefaults = true
        explicitNulls = false
        /**
         * Unknown keys are skipped and coerceInputValues turns invalid values into defaults, so
         * slightly different JSON still decodes.
         */
        ignoreUnknownKeys = true
        isLenient = true
        prettyPrint = true
        coerceInputValues = true
    }
) : Serializer<SurveyLibSelectionData> {
    override val defaultValue: SurveyLibSelectionData = SurveyLibSelectionData.default

    override suspend fun readFrom(input: InputStream): SurveyLibSelectionData = try {
        // Reads the whole stream into memory before decoding.
        val jsonString = input.readBytes().decodeToString()
        json.decodeFromString(SurveyLibSelectionData.serializer(), jsonString)
    } catch (e: SerializationException) {
        throw CorruptionException("Unable to read SelectionData", e)
    }

    override suspend fun writeTo(t: SurveyLibSelectionData, output: OutputStream) {
        val jsonString = json.encodeToString(SurveyLibSelectionData.serializer(), t).encodeToByteArray()
        output.write(jsonString)
    }
}
