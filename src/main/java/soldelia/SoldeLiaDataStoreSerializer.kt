/*
 * Converts SoldeLia to and from UTF-8 JSON bytes for a DataStore, using the shared
 * JsonConverter configuration. A read takes the whole stream as text, and a decode failure becomes
 * a CorruptionException, which a handler such as SoldeLiaCorruptionHandler can answer.
 */
package soldelia

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import serialization.JsonConverter

class SoldeLiaDataStoreSerializer : Serializer<SoldeLia> {
    val json: Json = JsonConverter.json
    /**
     * DataStore returns this when nothing has been stored yet.
     */
    override val defaultValue: SoldeLia
        get() = SoldeLia.DEFAULT

    override suspend fun readFrom(input: InputStream): SoldeLia {
        return try {
            json.decodeFromString(
                deserializer = SoldeLia.serializer(),
                string = input.readBytes().decodeToString()
            )
        } catch (ex: SerializationException) {
            // Only decode errors are wrapped, so I/O errors from reading the stream propagate
            // unchanged.
            throw CorruptionException("Unable to read SoldeLia", ex)
        }
    }

    override suspend fun writeTo(t: SoldeLia, output: OutputStream) {
        output.write(
            json.encodeToString(
                serializer = SoldeLia.serializer(),
                value = t
            ).encodeToByteArray()
        )
    }
}
