/*
 * Writes an Android Size as its text form and reads it back with Size.parseSize, so the value
 * stays a plain JSON string.
 */
package serialization

import android.util.Size
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SizeSerializer : KSerializer<Size> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SizeSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Size {
        // parseSize accepts "WxH" or "W*H". Size(1080, 1920) is written as "1080x1920", and
        // malformed text throws NumberFormatException.
        return Size.parseSize(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Size) {
        encoder.encodeString(value.toString())
    }
}
