/*
 * Stores a File as nothing but its path string and rebuilds it with the File constructor, so the
 * file's contents and existence are never written or checked.
 */
package serialization

import java.io.File
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FileSerializer : KSerializer<File> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FileSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): File {
        // The decoded string is used directly as a path; a relative path such as "cache/a.jpg"
        // stays relative to the current working directory of the reading process.
        val fileUriString = decoder.decodeString()
        return File(fileUriString)
    }

    override fun serialize(encoder: Encoder, value: File) {
        encoder.encodeString(value.path)
    }
}
