/*
 * Converts SurveyLibSelectionData to and from UTF-8 JSON bytes for DataStore. readFrom decodes the
 * whole stream and turns malformed JSON into a CorruptionException, which the store's corruption
 * handler answers with empty data. writeTo encodes the snapshot in full. When no file exists yet,
 * DataStore uses defaultValue, which is the empty list.
 */
package com.elvalia.surveylib.ui.data

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class SelectionDataFileSerializer : Serializer<SurveyLibSelectionData> {

    /**
     * These tolerant settings skip unknown fields and accept lenient input, so files with extra
     * keys still decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        encodeDefaults = true
        explicitNulls = false
        coerceInputValues = true
        allowSpecialFloatingPointValues = true
    }

    override val defaultValue: SurveyLibSelectionData
        get() = SurveyLibSelectionData.empty

    override suspend fun readFrom(input: InputStream): SurveyLibSelectionData {
        return try {
            // Reads the entire stream into memory before parsing, so partial reads never reach the
            // decoder.
            val str = input.readBytes().decodeToString()
            val data = json.decodeFromString(SurveyLibSelectionData.serializer(), str)
            data
        } catch (serialization: SerializationException) {
            // Only a CorruptionException triggers the corruption handler; other exceptions
            // propagate to the store's caller.
            throw CorruptionException("Unable to read SelectionData", serialization)
        }
    }

    override suspend fun writeTo(t: SurveyLibSelectionData, output: OutputStream) {
        output.write(
            json.encodeToString(SurveyLibSelectionData.serializer(), t).encodeToByteArray()
        )
    }

}
