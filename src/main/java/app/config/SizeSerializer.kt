/*
 * Stores an android.util.Size as its toString text, such as 1920x1080, and reads it back with
 * Size.parseSize.
 */
package app.config

import android.util.Size
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizeSerializer : KSerializer<Size> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("SizeSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Size {
        // parseSize accepts either x or * between width and height, and throws
        // NumberFormatException on any other form.
        return Size.parseSize(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Size) {
        encoder.encodeString(value.toString())
    }

}
