/*
 * Converts an Android RectF to and from one string of four floats, so the value fits a string
 * field in JSON.
 */
package serialization

import android.graphics.RectF
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// Encodes a RectF as "left,top,right,bottom".
object RectFSerializer : KSerializer<RectF> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("RectFSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): RectF {
        // Parts are read by position: fewer than four parts throw an index error, a non-numeric
        // part throws NumberFormatException, and any parts after the fourth are ignored.
        val floatParts = decoder.decodeString().split(",")

        return RectF(
            floatParts[0].toFloat(),
            floatParts[1].toFloat(),
            floatParts[2].toFloat(),
            floatParts[3].toFloat()
        )
    }

    override fun serialize(encoder: Encoder, value: RectF) {
        val parts = arrayOf(
            value.left,
            value.top,
            value.right,
            value.bottom
        )

        // Float.toString never writes commas, so RectF(0f, 0f, 10.5f, 20f) becomes
        // "0.0,0.0,10.5,20.0" and splits back cleanly.
        encoder.encodeString(parts.asList().joinToString(","))
    }
}
