/*
 * Serializes a SoldeLia for DataStore as UTF-8 JSON using the shared JsonConfig settings:
 * reads take the whole stream as text and decode it, and writes encode the object and write all
 * its bytes at once.
 */
package app.datastore2

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.config.JsonConfig
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream

class SoldeLiaSerializer : Serializer<SoldeLia> {
    private val json: Json = JsonConfig.json

    /**
     * DataStore uses this value when no stored data exists yet.
     */
    override val defaultValue: SoldeLia
        get() = SoldeLia.DEFAULT

    override suspend fun readFrom(input: InputStream): SoldeLia {
        return try {
            val jsonString = input.readBytes().decodeToString()
            json.decodeFromString(deserializer = SoldeLia.serializer(), string = jsonString)
        } catch (serialization: SerializationException) {
            // Rethrowing as CorruptionException lets DataStore handle the bad file as corruption.
            throw CorruptionException(message = "Unable to read SoldeLia", cause = serialization)
        }
    }

    override suspend fun writeTo(t: SoldeLia, output: OutputStream) {
        val byteArray = json.encodeToString(SoldeLia.serializer(), t).encodeToByteArray()
        output.write(byteArray)
    }
}
