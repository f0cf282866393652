/*
 * Connects AppCheckLocalData to a DataStore file. Reading decodes the whole stream as one JSON
 * string with kotlinx.serialization, and writing encodes the object back as UTF-8 bytes.
 */
package com.elvalia.appchecklib.datasource.local

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Stores the app check answer as JSON; an empty store reads as all fields unknown.
 */
class AppCheckLocalDataSerializer : Serializer<AppCheckLocalData> {

    /**
     * DataStore returns this while no file has been written yet.
     */
    override val defaultValue = AppCheckLocalData()

    /**
     * Reads all bytes at once, so the stored file must hold exactly one complete JSON object.
     */
    override suspend fun readFrom(input: InputStream): AppCheckLocalData = try {
        Json.decodeFromString(AppCheckLocalData.serializer(), input.readBytes().decodeToString())
    } catch (e: SerializationException) {
        // A decoding failure is rethrown as CorruptionException, so DataStore treats the file as
        // corrupt rather than as an ordinary read error.
        throw CorruptionException("Unable to read AppCheckLocalData", e)
    }

    override suspend fun writeTo(t: AppCheckLocalData, output: OutputStream) {
        // Uses the default Json configuration, the same one readFrom decodes with.
        output.write(Json.encodeToString(AppCheckLocalData.serializer(), t).encodeToByteArray())
    }
}
