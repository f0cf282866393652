/*
 * Lets kotlinx.serialization carry a CategoryData as one string value: serialize turns the whole
 * object into JSON text through JsonConverter, and deserialize parses that text back into
 * CategoryData.
 */
package serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import category.CategoryData

class CategoryDataSerializer : KSerializer<CategoryData> {

    /**
     * The descriptor is a STRING primitive, so the enclosing JSON holds a quoted, escaped string
     * rather than a nested object.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("CategoryDataSerializer", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): CategoryData {
        return JsonConverter.fromJson(CategoryData::class.java, decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: CategoryData) {
        encoder.encodeString(JsonConverter.toJson(value))
    }
}
