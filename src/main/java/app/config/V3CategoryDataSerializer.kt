/*
 * Stores a V3CategoryData as one string: serialize emits JsonHelper.converter.k of the value, and
 * deserialize hands the decoded string and the V3CategoryData class to JsonHelper.converter.e.
 */
package app.config

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.V3CategoryData
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class V3CategoryDataSerializer : KSerializer<V3CategoryData> {

    /**
     * With a STRING kind, the JSON holds a quoted string in place of a nested object, so whatever
     * reads it must decode it the same way.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("V3CategoryDataSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): V3CategoryData {
        // Any exception thrown here propagates unchanged, and no fallback value is built.
        return JsonHelper.converter.fromJson(decoder.decodeString(), V3CategoryData::class.java)
    }

    override fun serialize(encoder: Encoder, value: V3CategoryData) {
        encoder.encodeString(JsonHelper.converter.toJson(value))
    }

}
