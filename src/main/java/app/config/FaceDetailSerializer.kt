/*
 * Stores a FaceDetail as one string value: serialize writes what JsonHelper.converter.k returns
 * for the value, and deserialize hands the decoded string with the FaceDetail class to
 * JsonHelper.converter.e.
 */
package app.config

import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FaceDetail
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class FaceDetailSerializer : KSerializer<FaceDetail> {

    /**
     * The STRING kind makes the format write one plain string rather than a nested structure of
     * fields.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("FaceDetailSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): FaceDetail {
        return JsonHelper.converter.fromJson(decoder.decodeString(), FaceDetail::class.java)
    }

    override fun serialize(encoder: Encoder, value: FaceDetail) {
        encoder.encodeString(JsonHelper.converter.toJson(value))
    }

}
