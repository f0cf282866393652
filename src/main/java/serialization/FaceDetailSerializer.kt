/*
 * Lets kotlinx.serialization carry a FaceDetail as one string value: serialize turns the object
 * into JSON text through JsonConverter, and deserialize parses that same text back.
 */
package serialization

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class FaceDetailSerializer : KSerializer<FaceDetail> {

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FaceDetailSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): FaceDetail {
        // Decoding reads the string first and then passes it to JsonConverter together with the
        // FaceDetail class, so the stored text must be JSON that JsonConverter can map to that
        // class.
        return JsonConverter.fromJson(FaceDetail::class.java, decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: FaceDetail) {
        encoder.encodeString(JsonConverter.toJson(value))
    }
}
