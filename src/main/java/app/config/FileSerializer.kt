/*
 * Stores a java.io.File as its path string and rebuilds it with the File(String) constructor.
 */
package app.config

import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FileSerializer : KSerializer<File> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FileSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): File {
        // A relative path stays relative, and nothing checks that the file exists.
        return File(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: File) {
        // The path keeps the form the File was built with, so relative paths round-trip as
        // written.
        encoder.encodeString(value.path)
    }

}
