/*
 * Stores a RectF as one comma-separated string of left, top, right and bottom, and parses it back
 * in that same order.
 */
package app.config

import android.graphics.RectF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RectFSerializer : KSerializer<RectF> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RectFSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RectF {
        // Needs at least four parts: fewer throw IndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException.
        val items = decoder.decodeString().split(",")
        return RectF(items[0].toFloat(), items[1].toFloat(), items[2].toFloat(), items[3].toFloat())
    }

    override fun serialize(encoder: Encoder, value: RectF) {
        // For example, RectF(0f, 10.5f, 100f, 200f) becomes "0.0,10.5,100.0,200.0", which
        // deserialize splits back into the same four floats.
        encoder.encodeString(arrayOf(value.left, value.top, value.right, value.bottom)
            .joinToString(","))
    }

}
